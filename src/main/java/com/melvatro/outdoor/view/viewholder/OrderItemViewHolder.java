/*
 * Binds one order to a list row that may be recycled. The first call for a row inflates the
 * layout, looks up its views into a holder and stores that holder as the view's tag; later calls
 * reuse the tagged holder. For a non-null order it fills in the title, formatted time, amount and
 * image, and shows at most one action button based on the numeric status. It also wires each
 * clickable area to open a screen for that order. The context passed in must be an Activity,
 * because most click handlers cast it to start screens for a result.
 */
package com.melvatro.outdoor.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.view.impl.ApplyDrawBackActivity_;
import com.melvatro.outdoor.view.impl.OrderCommentActivity_;
import com.melvatro.outdoor.view.impl.OrderCommentListActivity_;
import com.melvatro.outdoor.view.impl.OrderDetailActivity_;
import com.melvatro.outdoor.view.impl.WebViewActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds the row's view references, but an instance has them filled only if it inflated the row, so
 * reused rows are read through the holder found in the view's tag.
 */
public class OrderItemViewHolder {

    private TextView item_time,item_name,item_status,item_price;
    private ImageView item_img;
    /**
     * Five action buttons, of which the status switch makes at most one visible.
     */
    private Button item_appraise,item_pay,item_schedule,item_payback,item_appraise_done;
    private RelativeLayout relativeLayout;

    public OrderItemViewHolder() {}

    /**
     * Returns convertView, or a newly inflated row when it is null. A non-null convertView must
     * have come from this method, since its tag is cast to this class. When order is null the row
     * is returned unchanged and keeps whatever it showed before.
     */
    public View initView(View convertView,final Context context,final Order order){
        if (convertView == null){
            // Inflated with a null parent, so no parent layout params are applied at inflate time.
            convertView = View.inflate(context, R.layout.fragment_order_item, null);

            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.order_item_detail);

            item_img = (ImageView) convertView.findViewById(R.id.order_item_img);

            item_name = (TextView) convertView.findViewById(R.id.order_item_name);
            item_time = (TextView) convertView.findViewById(R.id.order_item_time);

            item_status = (TextView) convertView.findViewById(R.id.order_item_status);
            item_price = (TextView) convertView.findViewById(R.id.order_item_price);

            item_pay = (Button) convertView.findViewById(R.id.order_item_button_pay);
            item_appraise = (Button) convertView.findViewById(R.id.order_item_button_appraise);
            item_appraise_done = (Button) convertView.findViewById(R.id.order_item_button_appraise_list);

            item_payback = (Button) convertView.findViewById(R.id.order_item_button_drawback);
            item_schedule = (Button) convertView.findViewById(R.id.order_item_button_schedule);

            // The tag is how later calls, possibly on another holder instance, find these view
            // references.
            convertView.setTag(this);
        }

        // Read from the tag even on first inflate, where it is this. All binding below goes
        // through viewHolder rather than this, because on a reused row this has null fields.
        final OrderItemViewHolder viewHolder = (OrderItemViewHolder) convertView.getTag();
        if (order != null){
            viewHolder.item_name.setText(order.getTitle());
            viewHolder.item_time.setText(TimeUtil.dateFormat(order.getTime()));
            // The amount is shown as String.valueOf gives it, with no currency or decimal
            // formatting here.
            viewHolder.item_price.setText(String.valueOf(order.getMoney()));
            if (!TextUtils.isEmpty(order.getImg())){
                ImageLoader.getInstance().displayImage(order.getImg(), viewHolder.item_img, ImageLoaderUtil.getImageDisPlayOptions());
            } else {
                // Cancelling first stops a load still queued for the row's previous order from
                // finishing later and replacing the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.item_img);
                viewHolder.item_img.setImageResource(R.drawable.ic_default_img);
            }

            order.getCancelable();

            // show only the action button that fits the order status
            switch (order.getStatus()){
                // Every case sets all five buttons, because a recycled row may still show the
                // button of its previous order. Status 1 shows pay, 10 appraise, 20 the comment
                // list and 220 schedule; 2, 5 and any other value hide all five.
                case 1:
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.GONE);
                    viewHolder.item_pay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_pay.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.GONE);
                    break;
                case 5:
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_pay.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.GONE);
                    break;
                case 10:
                    viewHolder.item_pay.setVisibility(View.GONE);
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    viewHolder.item_pay.setVisibility(View.GONE);
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.VISIBLE);
                    break;
                case 220:
                    viewHolder.item_pay.setVisibility(View.GONE);
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.item_pay.setVisibility(View.GONE);
                    viewHolder.item_payback.setVisibility(View.GONE);
                    viewHolder.item_appraise.setVisibility(View.GONE);
                    viewHolder.item_appraise_done.setVisibility(View.GONE);
                    viewHolder.item_schedule.setVisibility(View.GONE);
                    break;
            }
            // The status text comes from the order, not from the switch, so an unlisted status
            // still gets its label while showing no button.
            viewHolder.item_status.setText(order.getStatusDesc());

            // Listeners are replaced on every bind so each one captures the current order;
            // otherwise a recycled row would open its previous order.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detail, appraise and pay all use request code REFRESH_ORDER_LIST, so the host
                    // Activity's onActivityResult cannot tell them apart by code alone.
                    Intent it = new Intent(context, OrderDetailActivity_.class);
                    it.putExtra("order",order);
                    ((Activity) context).startActivityForResult(it, ConstantUtil.REFRESH_ORDER_LIST);
                }
            });
            // Only the id goes to the comment screen, while the detail, comment list and schedule
            // screens receive the whole order.
            viewHolder.item_appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, OrderCommentActivity_.class);
                    it.putExtra("orderId", order.getId());
                    ((Activity) context).startActivityForResult(it, ConstantUtil.REFRESH_ORDER_LIST);
                }
            });
            // Started without a request code, so returning from the comment list gives the host no
            // result.
            viewHolder.item_appraise_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, OrderCommentListActivity_.class);
                    it.putExtra("order", order);
                    ((Activity) context).startActivity(it);
                }
            });
            // Opens the order's pay URL in the in-app web view, using the same request code as the
            // detail and appraise screens.
            viewHolder.item_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity_.class);
                    intent.putExtra("url", order.getPayUrl());
                    ((Activity) context).startActivityForResult(intent, ConstantUtil.REFRESH_ORDER_LIST);
                }
            });
            viewHolder.item_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole order plus schedule=true, and calls startActivity on the
                    // plain context without the Activity cast. Like the comment list, it gets no
                    // result back.
                    Intent it = new Intent(context, ApplyDrawBackActivity_.class);
                    it.putExtra("order", order);
                    it.putExtra("schedule", true);
                    context.startActivity(it);
                }
            });
        }

        // Returned whether or not order was null, so the caller always gets a row view.
        return convertView;
    }
}

package com.melvatro.outdoor.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshScrollView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the view fields and then calls afterViews. Start this class, not
 * OrderDetailActivity, or the fields stay null.
 */
public final class OrderDetailActivity_
    extends OrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier must be current while init_ runs so that this activity registers
        // with it. The previous notifier is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the base onCreate, so view binding and afterViews run at the end of
        // onCreate.
        setContentView(R.layout.activity_order_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each call rebinds the fields and runs
        // afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrderDetailActivity_.IntentBuilder_(context);
    }

    public static OrderDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new OrderDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not route the back key to onBackPressed, so it is
        // done here for the first press only. Repeated key events are skipped.
        if (SdkVersionHelper.getSdkInt() <(5)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // afterViews uses several of these fields right away, so every id must exist in the layout
        // or a lookup returns null.
        productInfo = ((RelativeLayout) hasViews.findViewById(R.id.order_detail_order_info));
        buttonRoot = ((RelativeLayout) hasViews.findViewById(R.id.order_detail_button_root));
        location = ((TextView) hasViews.findViewById(R.id.order_detail_item_location));
        money = ((TextView) hasViews.findViewById(R.id.order_detail_item_order_money));
        payBackButton = ((Button) hasViews.findViewById(R.id.order_detail_pay_back));
        ticketCodeView = ((LinearLayout) hasViews.findViewById(R.id.order_detail_ticket_code_view));
        statusListView = ((ListView) hasViews.findViewById(R.id.order_detail_tab_view_status_view));
        refreshScrollView = ((PullToRefreshScrollView) hasViews.findViewById(R.id.order_detail_scrollview));
        imageView = ((ImageView) hasViews.findViewById(R.id.order_detail_item_img));
        ticketCodeTime = ((TextView) hasViews.findViewById(R.id.order_detail_ticket_code_time));
        orderId = ((TextView) hasViews.findViewById(R.id.order_detail_item_id));
        appointTime = ((TextView) hasViews.findViewById(R.id.order_detail_item_appoint_time));
        phoneView = ((ImageView) hasViews.findViewById(R.id.order_detail_item_phone));
        count = ((TextView) hasViews.findViewById(R.id.order_detail_item_order_count));
        payButton = ((Button) hasViews.findViewById(R.id.order_detail_pay));
        commonListButton = ((Button) hasViews.findViewById(R.id.order_detail_comment_list));
        commonButton = ((Button) hasViews.findViewById(R.id.order_detail_comment));
        detailTextView = ((TextView) hasViews.findViewById(R.id.order_detail_tab_view_detail));
        taker = ((TextView) hasViews.findViewById(R.id.order_detail_item_ticket_person));
        ticketCodeStatus = ((TextView) hasViews.findViewById(R.id.order_detail_ticket_code_status));
        resortLocation = ((TextView) hasViews.findViewById(R.id.order_detail_item_locationName));
        ticketCodeRootView = ((LinearLayout) hasViews.findViewById(R.id.order_detail_ticket_code_root_view));
        statusTextView = ((TextView) hasViews.findViewById(R.id.order_detail_tab_view_status));
        productName = ((TextView) hasViews.findViewById(R.id.order_detail_item_name));
        ticketCode = ((TextView) hasViews.findViewById(R.id.order_detail_ticket_code));
        codeTopView = ((ImageView) hasViews.findViewById(R.id.order_detail_ticket_code_top_view));
        ticketCodeRemindView = ((TextView) hasViews.findViewById(R.id.order_detail_ticket_code_remind_view));
        takerPhone = ((TextView) hasViews.findViewById(R.id.order_detail_item_ticker_phone));
        subName = ((TextView) hasViews.findViewById(R.id.order_detail_item_desc));
        detailView = ((LinearLayout) hasViews.findViewById(R.id.order_detail_tab_view_detail_view));
        orderTime = ((TextView) hasViews.findViewById(R.id.order_detail_item_order_time));
        // Runs only after all fields are assigned.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity serves as the context.
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Started through the fragment, so the result goes to that fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode is
                    // dropped.
                    context.startActivity(intent);
                }
            }
        }

    }

}

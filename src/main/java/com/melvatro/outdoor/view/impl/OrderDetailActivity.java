/*
 * Shows one order's details and its status timeline, loaded by an OrderDetailPresenter using the
 * order id passed in the launching intent. afterViews hides the content, attaches the presenter
 * and asks it to load. The presenter answers through showOrderDetailView and showOrderStatusView,
 * and ends loading through hideLoading, which also stops the pull-to-refresh spinner. Every click
 * listener reads the shared order field, which each successful load replaces, so actions act on
 * the most recent data. A pull-down, or a child screen that returns a comment or refund success
 * code, reloads through the same presenter call.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshScrollView;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RouteInfo;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.IOrderDetailPresenter;
import com.melvatro.outdoor.presenter.impl.OrderDetailPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IOrderDetailView;
import com.melvatro.outdoor.view.adapter.OrderDetailRouteItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 订单详情界面
 */
@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity<IOrderDetailPresenter> implements IOrderDetailView {
    /**
     * 滚动试图控件
     */
    @ViewById(R.id.order_detail_scrollview)
     PullToRefreshScrollView refreshScrollView;
    /**
     * tab标签
     */
    @ViewById(R.id.order_detail_tab_view_detail)
     TextView detailTextView;
    /**
     * Tab label for the status timeline; on_click turns it blue when the timeline is shown and
     * gray when the detail is shown.
     */
    @ViewById(R.id.order_detail_tab_view_status)
     TextView statusTextView;
    /**
     * 订单详情
     */
    @ViewById(R.id.order_detail_order_info)
     RelativeLayout productInfo;
    @ViewById(R.id.order_detail_item_img)
     ImageView imageView;
    @ViewById(R.id.order_detail_item_name)
     TextView productName;
    @ViewById(R.id.order_detail_item_desc)
     TextView subName;
    /**
     * 景区信息
     */
    @ViewById(R.id.order_detail_item_phone)
     ImageView phoneView;
    @ViewById(R.id.order_detail_item_locationName)
     TextView resortLocation;
    @ViewById(R.id.order_detail_item_location)
     TextView location;
    /**
     * 订单信息
     */
    @ViewById(R.id.order_detail_item_id)
     TextView orderId;
    @ViewById(R.id.order_detail_item_ticket_person)
     TextView taker;
    @ViewById(R.id.order_detail_item_ticker_phone)
     TextView takerPhone;
    @ViewById(R.id.order_detail_item_appoint_time)
     TextView appointTime;
    @ViewById(R.id.order_detail_item_order_time)
     TextView orderTime;
    @ViewById(R.id.order_detail_item_order_count)
     TextView count;
    @ViewById(R.id.order_detail_item_order_money)
     TextView money;
    @ViewById(R.id.order_detail_ticket_code_status)
     TextView ticketCodeStatus;
    @ViewById(R.id.order_detail_ticket_code_time)
     TextView ticketCodeTime;
    @ViewById(R.id.order_detail_ticket_code)
     TextView ticketCode;
    @ViewById(R.id.order_detail_ticket_code_top_view)
     ImageView codeTopView;
    @ViewById(R.id.order_detail_ticket_code_remind_view)
     TextView ticketCodeRemindView;
    /**
     * Whole consumer-code block; it is hidden, together with codeTopView, when the order has no
     * code generation time or an unexpected hasCode value.
     */
    @ViewById(R.id.order_detail_ticket_code_root_view)
     LinearLayout ticketCodeRootView;
    /**
     * Holds the code, its status and its expiry line; it is shown only when a consumer code
     * exists, and otherwise ticketCodeRemindView is shown in its place.
     */
    @ViewById(R.id.order_detail_ticket_code_view)
     LinearLayout ticketCodeView;
    @ViewById(R.id.order_detail_tab_view_status_view)
     ListView statusListView;
    @ViewById(R.id.order_detail_tab_view_detail_view)
     LinearLayout detailView;
    @ViewById(R.id.order_detail_pay_back)
     Button payBackButton;
    @ViewById(R.id.order_detail_comment)
     Button commonButton;
    @ViewById(R.id.order_detail_comment_list)
     Button commonListButton;
    /**
     * Bottom action bar; afterViews sets it to GONE, and it is shown again only when the status or
     * the cancelable flag needs a button.
     */
    @ViewById(R.id.order_detail_button_root)
     RelativeLayout buttonRoot;
    @ViewById(R.id.order_detail_pay)
    Button payButton;
    /**
     * Starts as the intent's serialized order, which is used only for its id, and is replaced by
     * the presenter's loaded order in showOrderDetailView.
     */
    private Order order;
    private OrderDetailRouteItemAdapter orderDetailRouteItemAdapter;

    @Override
    @AfterViews
    protected void afterViews() {
        // The presenter must be created and attached before loadOrderDetail, because it reports
        // back through this view.
        iPresenter = new OrderDetailPresenter();
        iPresenter.attachView(this);
        // INVISIBLE rather than GONE keeps the layout measured; showOrderDetailView makes it
        // visible only after data has been filled in.
        refreshScrollView.setVisibility(View.INVISIBLE);
        buttonRoot.setVisibility(View.GONE);
        // Without a non-empty id, no load is started and only the invalid-order message is shown,
        // so the content stays invisible.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order != null && !TextUtils.isEmpty(order.getId())) {
            iPresenter.loadOrderDetail(this, order.getId());
        } else {
            showShortMsg(getText(R.string.order_detail_ill_remind).toString());
        }
        setListeners();
    }

    @Override
    protected void setListeners() {
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The same id check as afterViews; a pull repeats the initial load with the id of
                // whichever order is current.
                if (order != null && !TextUtils.isEmpty(order.getId())) {
                    iPresenter.loadOrderDetail(OrderDetailActivity.this, order.getId());
                } else {
                    showShortMsg(getText(R.string.order_detail_ill_remind).toString());
                    // No load runs on this path, so hideLoading will not be called; the spinner
                    // has to be stopped here or it would spin forever.
                    refreshScrollView.onRefreshComplete();
                }
            }
        });
        //一键call
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null && !TextUtils.isEmpty(order.getResortPhone())) {
                    // ACTION_CALL dials the resort number directly instead of opening the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getResortPhone()));
                    startActivity(intent);
                }
            }
        });
        //订单点评
        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    // The comment screen gets only the id, while the comment list and refund
                    // screens receive the whole serialized order.
                    Intent intent = new Intent(OrderDetailActivity.this, OrderCommentActivity_.class);
                    intent.putExtra("orderId", order.getId());
                    // ORDER_COMMENT_SUC is also a value onActivityResult checks.
                    startActivityForResult(intent, ConstantUtil.ORDER_COMMENT_SUC);
                }
            }
        });
        //查看点评
        commonListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    Intent intent = new Intent(OrderDetailActivity.this, OrderCommentListActivity_.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
            }
        });
        //商品详情页
        productInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    // The product page opens in the in-app web view with sharing enabled; the
                    // navigation page below passes share=false.
                    Intent intent = new Intent(OrderDetailActivity.this, WebViewActivity_.class);
                    intent.putExtra("url", order.getProductUrl());
                    intent.putExtra("share", true);
                    startActivity(intent);
                }
            }
        });
        //景区地址详情页面
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    Intent intent = new Intent(OrderDetailActivity.this, WebViewActivity_.class);
                    intent.putExtra("url", order.getNavUrl());
                    intent.putExtra("share", false);
                    startActivity(intent);
                }
            }
        });
        //申请退票
        payBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请退票
                if (order != null) {
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyDrawBackActivity_.class);
                    intent.putExtra("order", order);
                    // ORDER_DRAWBACK_SUC is also a value onActivityResult checks.
                    startActivityForResult(intent, ConstantUtil.ORDER_DRAWBACK_SUC);
                }
            }
        });
        //支付功能
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order's payment URL in the web view without a share extra; the order
                // field is read without a null check here.
                Intent intent = new Intent(OrderDetailActivity.this, WebViewActivity_.class);
                intent.putExtra("url", order.getPayUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refresh only runs when the child returns result code ORDER_COMMENT_SUC or ORDER_DRAWBACK_SUC. setRefreshing fires
        // onRefresh, which reloads the order.
        switch (resultCode) {
            case ConstantUtil.ORDER_COMMENT_SUC:
                refreshScrollView.setRefreshing();
                break;
            case ConstantUtil.ORDER_DRAWBACK_SUC:
                refreshScrollView.setRefreshing();
                break;
        }
        // The base class still receives every result after the optional refresh.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载状态
     */
    @Override
    public void showOrderStatusView(List<RouteInfo> routeInfoList) {
        // Every call builds the adapter on its routeInfoList, so a reload shows the new timeline.
        orderDetailRouteItemAdapter = new OrderDetailRouteItemAdapter(this, routeInfoList);
        // Setting a new adapter replaces the previous list contents in a single step.
        statusListView.setAdapter(orderDetailRouteItemAdapter);
    }

    /**
     * 显示订单详情信息
     */
    @Override
    public void showOrderDetailView(Order order) {
        // Stored so that later button clicks and pull-to-refresh use this freshly loaded order.
        this.order = order;
        ImageLoader.getInstance().displayImage(order.getImg(), imageView, ImageLoaderUtil.getImageDisPlayOptions());
        productName.setText(order.getTitle());
        subName.setText(order.getSubTitle());
        resortLocation.setText(order.getResortName());
        location.setText(order.getResortLocation());
        orderId.setText(order.getId());
        taker.setText(order.getTaker());
        takerPhone.setText(order.getTakerPhone());
        // The appointment shows only year-month-day, while the order time uses TimeUtil's full
        // dateFormat.
        appointTime.setText(TimeUtil.dateFormat_YMD(order.getAppointTime()));
        orderTime.setText(TimeUtil.dateFormat(order.getTime()));
        count.setText(String.valueOf(order.getCount()));
        money.setText(String.valueOf(order.getMoney()));
        //隐藏或者显示动态按钮
        int status = order.getStatus();
        // Only statuses 1, 10 and 20 change the three action buttons; any other status leaves them
        // as the previous load or the layout set them.
        if (status == 1) {  //待付款
            //隐藏点评按钮
            hideView(commonListButton);
            // Status 1 keeps only pay visible among these three, 10 keeps only comment, and 20
            // keeps only the comment list.
            hideView(commonButton);
            //展开支付按钮
            showView(payButton);
            //显示下面布局
            showView(buttonRoot);
        } else if (status == 10) { //待点评
            hideView(payButton);
            hideView(commonListButton);
            showView(commonButton);
            showView(buttonRoot);
        } else if (status == 20) {  //已点评
            hideView(payButton);
            hideView(commonButton);
            showView(commonListButton);
            showView(buttonRoot);
        }
        //显示退款按钮
        if (order.getCancelable() == 1) {
            //展开退款按钮
            showView(payBackButton);
            //显示下面布局
            showView(buttonRoot);
        } else {
            // a reload after a refund must not keep the refund button of the earlier load
            hideView(payBackButton);
            // One LayoutParams instance, sized to the full screen width and 45dp high, is shared
            // by all three buttons, so the button that remains spans the bar alone with a
            // square-cornered style.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.width = CommValues.getDeviceInfo().getScreenWidth();
            // dip2px converts 45dp to pixels for this device's density; for example, at density
            // 2.0 it gives about 90 pixels.
            layoutParams.height = ImageUtil.dip2px(this, 45);
            layoutParams.setMargins(0, 0, 0, 0);
            payButton.setBackgroundResource(R.drawable.button_orange_right_angle_selector);
            payButton.setLayoutParams(layoutParams);
            payButton.setTextColor(getResources().getColor(R.color.white));
            commonButton.setBackgroundResource(R.drawable.button_blue_right_angle_selector);
            commonButton.setLayoutParams(layoutParams);
            commonButton.setTextColor(getResources().getColor(R.color.white));
            commonListButton.setBackgroundResource(R.drawable.button_blue_right_angle_selector);
            commonListButton.setLayoutParams(layoutParams);
            commonListButton.setTextColor(getResources().getColor(R.color.white));

        }
        //显示消费码
        if (order.getCodeGenerateTime() != 0) {
            // A code is displayed only when hasCode is 1 and the code string is non-empty; hasCode
            // 1 with an empty code falls through to the final else and hides the block.
            if (order.getHasCode() == 1 && !TextUtils.isEmpty(order.getConsumerCode())) { //已经生成消费码
                ticketCode.setText(order.getConsumerCode());
                // Used is checked before expired, so a code that is both used and expired shows as
                // used, with strike-through text.
                if (order.getUseTime() != 0) {
                    ticketCodeStatus.setText(getText(R.string.order_detail_ticket_code_status_used));
                    // setPaintFlags replaces all of the view's paint flags, so anti-aliasing is
                    // set together with strike-through.
                    ticketCode.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (order.getCodeExpired() == 1) {
                    ticketCodeStatus.setText(getText(R.string.order_detail_ticket_code_status_overdue));
                } else {
                    ticketCodeStatus.setText(getText(R.string.order_detail_ticket_code_status_unuse));
                }
                String format = getText(R.string.order_detail_ticket_code_overdue_time).toString();
                // The resource string is a format pattern, and its single placeholder receives the
                // year-month-day expiry date.
                ticketCodeTime.setText(String.format(format, TimeUtil.dateFormat_YMD(order.getCodeOverdueTime())));
                hideView(ticketCodeRemindView);
                showView(ticketCodeView);
            } else if (order.getHasCode() == 0) { //未生成消费码
                String val = getText(R.string.order_detail_call_remind).toString();
                // The reminder resource contains HTML markup, so it is converted through
                // Html.fromHtml before display.
                ticketCodeRemindView.setText(Html.fromHtml(val));
                //隐藏ticketCodeView
                hideView(ticketCodeView);
                //显示ticketCodeRemindView
                showView(ticketCodeRemindView);
            } else { //其他情况不显示消费码
                hideView(codeTopView);
                hideView(ticketCodeRootView);
            }
        } else { //没有生成消费码不显示
            hideView(codeTopView);
            hideView(ticketCodeRootView);
        }
        //显示总布局
        showView(refreshScrollView);
    }

    /**
     * Switches between the detail and status tabs based on the clicked view's id; any other id is
     * ignored.
     */
    public void on_click(View v) {
        switch (v.getId()) {
            case R.id.order_detail_tab_view_detail: //订单详情
                //刷新视图
                hideView(statusListView);
                // Only one of the two panels is visible at a time, and the label colors follow the
                // visible panel.
                showView(detailView);
                //设置字体颜色
                detailTextView.setTextColor(getResources().getColor(R.color.blue));
                statusTextView.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.order_detail_tab_view_status: //订单状态
                //刷新视图
                hideView(detailView);
                showView(statusListView);
                //设置字体颜色
                statusTextView.setTextColor(getResources().getColor(R.color.blue));
                detailTextView.setTextColor(getResources().getColor(R.color.gray));
                break;
            default:
                break;
        }
    }

    /**
     * 实现关掉loading界面
     */
    @Override
    public void hideLoading() {
        // Besides the base loading UI, this ends the pull-to-refresh animation, so both the first
        // load and a pull-down finish through this one call.
        super.hideLoading();
        refreshScrollView.onRefreshComplete();
    }
}

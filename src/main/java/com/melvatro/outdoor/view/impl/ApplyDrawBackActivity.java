/*
 * Screen for asking for a refund on an order, or for following a refund already requested, driven
 * by ApplyDrawBackPresenter through the IApplyDrawBackView callbacks. The "schedule" intent extra
 * chooses the mode: true loads refund progress, false loads the refund info for the request form.
 * The user picks one of five reasons and submits. On success the presenter calls showDrawBackSuc,
 * which records the success and loads the progress, switching the screen to the status layout.
 * Leaving by the left button or the back key returns ORDER_DRAWBACK_SUC only if a refund succeeded
 * here.
 */
package com.melvatro.outdoor.view.impl;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.common.widget.listview.UIListView;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgress;
import com.melvatro.outdoor.model.beans.order.RouteInfo;
import com.melvatro.outdoor.presenter.IApplyDrawBackPresenter;
import com.melvatro.outdoor.presenter.impl.ApplyDrawBackPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IApplyDrawBackView;
import com.melvatro.outdoor.view.adapter.OrderPayBackRouteItemAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_apply_drawback)
public class ApplyDrawBackActivity extends BaseActivity<IApplyDrawBackPresenter> implements IApplyDrawBackView {

    private OrderPayBackRouteItemAdapter orderPayBackRouteItemAdapter;
    /**
     * Set once a refund succeeds; it decides the result code when the screen closes.
     */
    private boolean drawBackSuc;

    @ViewById(R.id.apply_drawback_navigation)
    UICustomNavigationBar navigationBar;

    @ViewById(R.id.apply_drawback_schedule_view)
    UIListView listView;

    @ViewById(R.id.apply_drawback_order_id)
    TextView idView;

    @ViewById(R.id.apply_drawback_order_fee)
    TextView feeView;

    @ViewById(R.id.apply_drawback_order_back_money)
    TextView moneyView;

    @ViewById(R.id.apply_drawback_order_back_style_reason)
    LinearLayout reasonLinearLayout;

    @ViewById(R.id.apply_drawback_order_pay_reason)
    TextView reasonView;

    @ViewById(R.id.apply_drawback_reason_view)
    RadioGroup radioGroup;

    @ViewById(R.id.apply_drawback_submit)
    Button submitButton;

    private Order order;

    /**
     * True when opened to follow an existing refund rather than to request one.
     */
    private boolean schedule;

    /**
     * Chosen reason code from 1 to 5; it stays 0 until a reason is picked, which blocks
     * submitting.
     */
    private int reason;

    @AfterViews
    @Override
    protected void afterViews() {
        // The presenter is created and attached before either load, because its results come back
        // through this view.
        iPresenter = new ApplyDrawBackPresenter();
        iPresenter.attachView(this);
        order = (Order) getIntent().getSerializableExtra("order");
        schedule = getIntent().getBooleanExtra("schedule", false);
        // The loading indicator is shown before either request starts.
        showLoading(null);
        if (schedule) {
            iPresenter.drawBackSchedule(this, order);
        } else {
            iPresenter.loadApplyInfo(this, order);
        }
        setListeners();
    }

    @Override
    protected void setListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // reason codes 1-5; 0 means no reason chosen
                switch (checkedId) {
                    case R.id.apply_drawback_reason1:
                        reason = 1;
                        break;

                    case R.id.apply_drawback_reason2:
                        reason = 2;
                        break;

                    case R.id.apply_drawback_reason3:
                        reason = 3;
                        break;

                    case R.id.apply_drawback_reason4:
                        reason = 4;
                        break;

                    case R.id.apply_drawback_reason5:
                        reason = 5;
                        break;

                    // Any other id, including -1 when the group is cleared, resets the reason to
                    // 0.
                    default:
                        reason = 0;
                        break;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is refused until a reason is chosen, so the presenter only receives
                // codes 1 to 5.
                if (reason == 0) {
                    showError(getText(R.string.apply_drawback_select_reason_remind).toString());
                } else {
                    iPresenter.drawBack(ApplyDrawBackActivity.this, order, reason);
                }
            }
        });

        navigationBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a successful refund the screen finishes with the default result.
                if (drawBackSuc) {
                    setResult(ConstantUtil.ORDER_DRAWBACK_SUC);
                }
                finish();
            }
        });
    }

    @Override
    public void showOrderStatusView(RefundProgress refundProgress, List<RouteInfo> routeInfoList) {
        // Status mode hides the reason choice and submit button and shows the progress list and
        // the stated reason.
        hideView(radioGroup);
        hideView(submitButton);
        showView(listView);
        showView(reasonLinearLayout);

        // The adapter is built on the first status load only; a later call sets the same adapter
        // again.
        if (orderPayBackRouteItemAdapter == null) {
            orderPayBackRouteItemAdapter = new OrderPayBackRouteItemAdapter(this, routeInfoList);
        }
        listView.setAdapter(orderPayBackRouteItemAdapter);
        idView.setText(refundProgress.getOrderNo());
        feeView.setText(String.valueOf(refundProgress.getFee()));
        moneyView.setText(String.valueOf(refundProgress.getMoney()));
        reasonView.setText(refundProgress.getReason());

    }

    @Override
    public void showOrderInfoView(RefundInfoResultWrapper resultWrapper) {
        // Form mode shows the reverse set of views from the status mode.
        hideView(listView);
        hideView(reasonLinearLayout);
        showView(radioGroup);
        showView(submitButton);
        // A missing wrapper or missing refund info shows an error and leaves the order fields as
        // they were.
        if (resultWrapper == null || resultWrapper.getRefundInfo() == null) {
            showError(getText(R.string.apply_drawback_order_err_remind).toString());
        } else {
            idView.setText(resultWrapper.getRefundInfo().getOrderNo());
            feeView.setText(String.valueOf(resultWrapper.getRefundInfo().getFee()));
            moneyView.setText(String.valueOf(resultWrapper.getRefundInfo().getMoney()));
        }

    }

    @Override
    public void showDrawBackSuc() {
        // The flag is set before the progress reload, so leaving reports success even if that
        // reload fails.
        drawBackSuc = true;
        iPresenter.drawBackSchedule(this, order);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does what the left navigation button does, and returns true so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawBackSuc) {
                setResult(ConstantUtil.ORDER_DRAWBACK_SUC);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

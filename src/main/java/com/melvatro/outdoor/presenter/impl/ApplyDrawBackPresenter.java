/*
 * Presenter for the refund screen that loads refund details, submits a refund request and shows
 * refund progress for one order. Each public method first checks that an account is stored and
 * that the order has an id; if either check fails, it shows an error and makes no request. Remote
 * calls run on the io scheduler and report to IApplyDrawBackView on the main thread. Progress
 * results pass through loadOrderStatus, which turns the four stage timestamps into a list of
 * RouteInfo rows for the view.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgress;
import com.melvatro.outdoor.model.beans.order.RefundResultWrapper;
import com.melvatro.outdoor.model.beans.order.RouteInfo;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOrderUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IApplyDrawBackPresenter;
import com.melvatro.outdoor.view.IApplyDrawBackView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyDrawBackPresenter implements IApplyDrawBackPresenter{

    private IApplyDrawBackView applyDrawBackView;
    /**
     * Built in attachView; every request method goes through it, so attachView must be called
     * first.
     */
    private IOrderUseCase orderUseCase;

    @Override
    public void attachView(IApplyDrawBackView view) {
        applyDrawBackView = view;
        orderUseCase = DaggerModelInteracter.create().makerOrderUseCase();
    }

    @Override
    public void loadApplyInfo(final Context context, Order order) {

        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            applyDrawBackView.showError(context.getString(R.string.me_login_refuse_remind));
        } else if (order == null || TextUtils.isEmpty(order.getId())) {
            // The reminder text is read with getText and converted to a String, which gives the
            // same text as getString in the other methods.
            applyDrawBackView.showError(context.getText(R.string.apply_drawback_order_err_remind).toString());
        } else {
            orderUseCase.queryRefundInfo(oathAccount.getUid(), order.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RefundInfoResultWrapper>() {
                        @Override
                        public void onCompleted() {
                            applyDrawBackView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        }

                        @Override
                        public void onNext(RefundInfoResultWrapper refundInfoResultWrapper) {
                            applyDrawBackView.showOrderInfoView(refundInfoResultWrapper);
                        }
                    });
        }
    }

    @Override
    public void drawBack(final Context context, Order order, int reasonId) {
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            applyDrawBackView.showError(context.getString(R.string.me_login_refuse_remind));
        } else if (order == null || TextUtils.isEmpty(order.getId())) {
            applyDrawBackView.showError(context.getString(R.string.apply_drawback_order_err_remind));
        } else {
            applyDrawBackView.showLoading(context.getString(R.string.apply_drawback_submit_loading));
            // reasonId goes to the use case unchecked.
            orderUseCase.applyForRefund(oathAccount.getUid(), order.getId(), reasonId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RefundResultWrapper>() {
                        // Completion does nothing here because onNext already shows the outcome.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                            applyDrawBackView.showWrongLoading(context.getString(R.string.apply_drawback_submit_fail));
                        }

                        @Override
                        public void onNext(RefundResultWrapper refundResultWrapper) {
                            // Only a non-null wrapper with code 0 counts as success; any other
                            // code shows the failure message.
                            if (refundResultWrapper != null && refundResultWrapper.getCode() == 0) {
                                applyDrawBackView.showDrawBackSuc();
                                applyDrawBackView.showRightLoading(context.getString(R.string.apply_drawback_submit_suc));
                            } else {
                                applyDrawBackView.showWrongLoading(context.getString(R.string.apply_drawback_submit_fail));
                            }
                        }
                    });
        }
    }

    @Override
    public void drawBackSchedule(final Context context, Order order) {
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            applyDrawBackView.showError(context.getString(R.string.me_login_refuse_remind));
        } else if (order == null || TextUtils.isEmpty(order.getId())) {
            applyDrawBackView.showError(context.getString(R.string.apply_drawback_order_err_remind));
        } else {
            applyDrawBackView.showLoading(context.getString(R.string.apply_drawback_schedule_loading));
            orderUseCase.queryRefundProgress(oathAccount.getUid(), order.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RefundProgress>() {
                        @Override
                        public void onCompleted() {
                            applyDrawBackView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            applyDrawBackView.hideLoading();
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        }

                        @Override
                        public void onNext(RefundProgress refundProgress) {
                            // Each emitted progress value is turned into route rows and sent to
                            // the view.
                            loadOrderStatus(context, refundProgress);
                        }
                    });
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }

    /**
     * Builds one RouteInfo per refund stage that has a non-zero time and passes the list to the
     * view together with the raw progress.
     */
    private void loadOrderStatus(Context context, RefundProgress refundProgress) {
        // The stages are ordered from the last one (complete) to the first one (apply), and this
        // order must match the entries of pay_back_schedule because the two arrays share an index.
        long[] values = {
                Long.valueOf(refundProgress.getCompleteTime()),
                Long.valueOf(refundProgress.getPayWayTime()),
                Long.valueOf(refundProgress.getHandleTime()),
                Long.valueOf(refundProgress.getApplyTime())
        };

        String[] keys = context.getResources().getStringArray(R.array.pay_back_schedule);

        List<RouteInfo> routeInfos = new ArrayList<>();
        if (keys != null && keys.length > 0) {
            boolean isArrive = false;
            for (int index = 0; index < keys.length; index ++) {
                // Stages with a time of 0 are left out entirely.
                if (values[index] != 0) {
                    RouteInfo routeInfo = new RouteInfo();
                    String strings = keys[index];
                    if (!TextUtils.isEmpty(strings)) {
                        // Each key has the form "title|description": "A|B" gives title A and
                        // description B, and a key without a pipe gives a null description.
                        String[] indexKey = strings.split("\\|");
                        routeInfo.setTitle(indexKey[0]);
                        routeInfo.setDesc(indexKey.length >= 2 ? indexKey[1] : null);
                        routeInfo.setTime(values[index]);
                        // Since the scan runs from the last stage to the first, the first positive
                        // time marks the furthest stage reached. For example, with complete=0,
                        // payWay=0, handle=1500 and apply=1000, the result is handle (arrived)
                        // followed by apply (not arrived).
                        if (!isArrive && values[index] > 0) {
                            routeInfo.setArrive(true);
                            isArrive = true;
                        } else {
                            routeInfo.setArrive(false);
                        }
                    }
                    // A row is still added when its key is empty, but only with default fields
                    // set.
                    routeInfos.add(routeInfo);
                }
            }
        }
        applyDrawBackView.showOrderStatusView(refundProgress, routeInfos);
    }
}

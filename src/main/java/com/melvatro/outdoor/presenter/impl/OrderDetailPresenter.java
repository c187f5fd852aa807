/*
 * Loads one order for the logged-in account and shows both its details and a timeline of its
 * status steps in the attached view. loadOrderDetail fetches the order on an IO thread. On the
 * main thread, a non-null order goes to showOrderDetailView and then to loadOrderStatus, which
 * builds a RouteInfo list from the order's timestamps and the order_schedule string array.
 * attachView must be called first. Without a logged-in account only an error message is shown.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RouteInfo;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOrderUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IOrderDetailPresenter;
import com.melvatro.outdoor.view.IOrderDetailView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter implements IOrderDetailPresenter{
    private IOrderDetailView orderDetailView;
    private IOrderUseCase orderUseCase;
    @Override public void attachView(IOrderDetailView view) {
        orderDetailView = view;
        orderUseCase= DaggerModelInteracter.create().makerOrderUseCase();
    }

    @Override public void loadOrderDetail(final Context context, String orderId) {
        OathAccount oathAccount= MelvaTroAccountManager.getManager().getOathAccount(context);
        if(oathAccount==null){
            orderDetailView.showError(context.getResources().getString(R.string.me_login_refuse_remind));
        }else {
            // Null is passed as the loading text, so the view decides what to display.
            orderDetailView.showLoading(null);
            orderUseCase.loadOrderInfo(oathAccount.getUid(),orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Order>() {
                @Override public void onCompleted() {
                    orderDetailView.hideLoading();
                }

                @Override public void onError(Throwable e) {
                    ErrorMessageFactory.disposeErrorMessage(e,new ErrorDispose());
                    orderDetailView.hideLoading();
                }

                @Override public void onNext(Order order) {
                    // A null order is reported with the load-failure string and is not shown.
                    if(order!=null){
                        orderDetailView.showOrderDetailView(order);
                        loadOrderStatus(context,order);
                    }else {
                        orderDetailView.showError(context.getResources().getString(R.string.order_detail_load_fail));
                    }
                }
            });
        }

    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {

    }

    /**
     * Builds the status timeline by pairing entry i of order_schedule with times[i]: use time,
     * code generation time, pay time, then order time. Steps whose time is 0 are left out. Each
     * remaining entry is split into a title and an optional description, and only the first kept
     * step is marked as arrived.
     */
    private void loadOrderStatus(Context context,Order order){
        // times has four entries and the loop indexes it by position in order_schedule, so that
        // array must have at most four entries.
        long[] times=new long[]{order.getUseTime(),order.getCodeGenerateTime(),order.getPayTime(),order.getTime()};
        String[] orderStatus=context.getResources().getStringArray(R.array.order_schedule);
        List<RouteInfo> routeInfoList=new ArrayList<>();
        if(orderStatus!=null&&orderStatus.length>0){
            boolean finished=false;
            for(int i=0;i<orderStatus.length;i++){
                // A zero timestamp means that step has no time recorded, so no RouteInfo is added
                // for it.
                if(times[i]==0)continue;
                RouteInfo routeInfo=new RouteInfo();
                String status=orderStatus[i];
                if(!TextUtils.isEmpty(status)){
                    // Splits on a literal pipe, since split takes a regex; e.g. "A|B" gives title
                    // "A" and description "B".
                    String[] contents=status.split("\\|");
                    routeInfo.setTitle(contents[0]);
                    // Only index 3, the order time, gets the order id appended to its description.
                    // An entry with no "|" gets a null description.
                    routeInfo.setDesc(contents.length>=2?(i==3?contents[1]+order.getId():contents[1]):null);
                    routeInfo.setTime(times[i]);
                    // finished flips on the first entry with text, so exactly one RouteInfo, the
                    // first such one in array order, is marked arrived and all later ones are not.
                    if(!finished&&times[i]>0){
                        routeInfo.setArrive(true);
                        finished=true;
                    }else {
                        routeInfo.setArrive(false);
                    }

                }
                // The RouteInfo is added even when the status text is empty, in which case it
                // keeps its default fields and does not take the arrived flag.
                routeInfoList.add(routeInfo);
            }
        }
        orderDetailView.showOrderStatusView(routeInfoList);
    }
}

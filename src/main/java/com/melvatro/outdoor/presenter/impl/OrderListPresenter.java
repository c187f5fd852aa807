/*
 * Lists the logged-in user's orders page by page and builds the filter menu for the order list
 * screen. listOrderItems reads the account from MelvaTroAccountManager. Without one it shows an
 * error and opens the login screen for a result; otherwise it fetches a page on an IO thread and
 * hands it to the view on the main thread. setMoreMenu turns the order_more_items string array
 * into menu entries. attachView must be called before either method.
 */
package com.melvatro.outdoor.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOrderUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IOrderListPresenter;
import com.melvatro.outdoor.view.IOrderListView;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListPresenter implements IOrderListPresenter{
    IOrderListView orderListView;
    IOrderUseCase orderUseCase;
    @Override public void attachView(IOrderListView view) {
        orderListView=view;
        orderUseCase=DaggerModelInteracter.create().makerOrderUseCase();
    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override public void listOrderItems(final Context context, String useTime,
                                         int pageIndex, int pageSize) {
        OathAccount oathAccount= MelvaTroAccountManager.getManager().getOathAccount(context);
        if(oathAccount==null){
            orderListView.showError(context.getString(R.string.me_login_refuse_remind));
            // The loading state is ended here too, since no request is made while the login screen
            // opens.
            orderListView.hideLoading();
            // context must be an Activity, since it is cast to start the login screen for a result
            // with request code REFRESH_ORDER_LIST. The result comes back to that Activity's onActivityResult.
            Intent intent=new Intent(context, UnionLoginActivity_.class);
            ((Activity)context).startActivityForResult(intent, ConstantUtil.REFRESH_ORDER_LIST);
        }else{
            // Pages are requested with the account's uid and the useTime filter, and hideLoading
            // runs on either completion or error.
            orderUseCase.listOrderItems(oathAccount.getUid(),useTime,pageIndex,pageSize).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Order>>() {
                @Override public void onCompleted() {
                    orderListView.hideLoading();
                }

                @Override public void onError(Throwable e) {
                    ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                    orderListView.hideLoading();
                }

                @Override public void onNext(List<Order> orders) {
                    // Each emitted page is passed whole to the view; the view decides whether to
                    // append it or replace what it shows.
                    orderListView.listOrderItems(orders);
                }
            });

        }
    }


    /**
     * Builds one ItemInfo per menu string, with changeStyle false for each entry and filter values
     * counting from "1".
     */
    @Override public void setMoreMenu(Context context) {
        List<ItemInfo> itemInofs=new ArrayList<>();
        String[] menus=context.getResources().getStringArray(R.array.order_more_items);
        for(int i=0;i<menus.length;i++){
            ItemInfo itemInfo=new ItemInfo();
            itemInfo.setName(menus[i]);
            // i+1 turns the zero-based array position into a one-based filter string: the first
            // entry gets "1", the second "2", and so on.
            itemInfo.setFilter(String.valueOf(i+1));
            itemInfo.setChangeStyle(false);
            itemInofs.add(itemInfo);
        }
        orderListView.setMenuView(itemInofs);
    }
}

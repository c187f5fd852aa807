/*
 * Exposes the user's order operations (paged order lists, single order details, and refund
 * application, progress and info queries) as RxJava Observables by forwarding each call to the
 * order repository. Every method builds a fresh repository component through
 * DaggerRepositoryComponent.create(), so the class keeps no state between calls. Some methods
 * check their string arguments first and throw InvalidParameterException synchronously, before any
 * Observable exists.
 */
package com.melvatro.outdoor.model.usecases.impl;

import android.text.TextUtils;

import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgress;
import com.melvatro.outdoor.model.beans.order.RefundProgressResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundResultWrapper;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IOrderUseCase;

import java.security.InvalidParameterException;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户订单业务
 *
 */
public class OrderUseCaseImpl implements IOrderUseCase {


    @Override
    public Observable<List<Order>> listOrderItems(String userID, String filter, int pageIndex, int pageSize) {
        // An empty or null userID fails at call time, not through the Observable's onError, so
        // callers must catch it around the call itself. The filter and paging values pass through
        // unchecked.
        if (TextUtils.isEmpty(userID)) {
            throw new InvalidParameterException("userId 为空");
        }
        return DaggerRepositoryComponent.create().provideOrderRepository().listOrderItems(userID, filter, pageIndex, pageSize);
    }

    @Override
    public Observable<List<Order>> listOrderItems(String userID, int pageIndex, int pageSize) {
        // Passes a null filter on to the four-argument overload.
        return listOrderItems(userID, null, pageIndex, pageSize);
    }

    @Override
    public Observable<Order> loadOrderInfo(String userID, String orderNo) {
        // Both ids must be non-empty; either one missing throws before the repository is reached.
        if (TextUtils.isEmpty(userID)|| TextUtils.isEmpty(orderNo)) {
            throw new InvalidParameterException("userId 或orderId 为空");
        }
        return DaggerRepositoryComponent.create().provideOrderRepository().loadOrderInfo(userID, orderNo);
    }

    @Override
    public Observable<RefundResultWrapper> applyForRefund(String userId, String orderNo, int reason) {
        return DaggerRepositoryComponent.create().provideOrderRepository().applyForRefund(userId,orderNo,reason);
    }

    @Override
    public Observable<RefundProgress> queryRefundProgress(String userId, String orderNo) {
        // The repository emits a result wrapper; map unwraps it so subscribers receive only the
        // RefundProgress it holds.
        return DaggerRepositoryComponent.create().provideOrderRepository().queryRefundProgress(userId,orderNo).map(new Func1<RefundProgressResultWrapper, RefundProgress>() {
            @Override
            public RefundProgress call(RefundProgressResultWrapper refundProgressResultWrapper) {
                return refundProgressResultWrapper.getRefundProgress();
            }
        });
    }

    @Override
    public Observable<RefundInfoResultWrapper> queryRefundInfo(String userId, String orderNo) {
        return DaggerRepositoryComponent.create().provideOrderRepository().queryRefundInfo(userId,orderNo);
    }
}

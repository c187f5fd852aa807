/*
 * Order use-case contract whose methods all return RxJava Observables. It covers paged order
 * lists, one order's details, and the refund flow of applying, tracking progress and reading
 * refund info. The list calls are keyed by user id; the others take a user id and an order id.
 */
package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgress;
import com.melvatro.outdoor.model.beans.order.RefundResultWrapper;

import java.util.List;

import rx.Observable;

public interface IOrderUseCase extends IUseCase {

    /**
     * Paged by page index and size; the overload also takes a filter string.
     */
    Observable<List<Order>> listOrderItems(String user_id, int pageIndex, int pageSize);

    Observable<List<Order>> listOrderItems(String user_id, String filter, int pageIndex, int pageSize);

    Observable<Order> loadOrderInfo(String user_id, String orderId);

    Observable<RefundResultWrapper> applyForRefund(final String user_id, final String orderId, int reason);

    Observable<RefundProgress> queryRefundProgress(String userId, String orderId);

    Observable<RefundInfoResultWrapper> queryRefundInfo(String user_id, final String orderId);

}

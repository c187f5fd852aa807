package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgressResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundResultWrapper;
import com.melvatro.outdoor.model.repository.callback.BaseCallBack;

import java.util.List;

import rx.Observable;

/**
 * Mixes Observable methods with one callback-based listOrderItems overload. The status filter is
 * passed as a String.
 */
public interface IOrderRepository extends IRepository<Order> {

    /**
     * 加载订单详情
     *
     * @param userId
     * @param orderId
     * @return
     */
    Observable<Order> loadOrderInfo(String userId, String orderId);

    /**
     * 获取全部订单列表
     */
    Observable<List<Order>> listOrderItems(String userId, int page, int pageSize);

    /**
     * 获取待消费，待支付，已完成订单列表
     */
    Observable<List<Order>> listOrderItems(String userId, String status, int page, int pageSize);

    /**
     * 通过回调获取订单列表
     */
    void listOrderItems(String userId, OrderItemsCallBack orderItemsCallBack);

    /**
     * 选择退款手段
     *
     * @param userId
     * @param orderNo
     * @param reason
     * @return
     */
    Observable<RefundResultWrapper> applyForRefund(String userId, String orderNo, int reason);

    /**
     * 获取退款信息
     *
     * @param userId
     * @param orderNo
     * @return
     */
    Observable<RefundInfoResultWrapper> queryRefundInfo(String userId, String orderNo);


    /**
     * 获取退款进度
     *
     * @param userId
     * @param orderNo
     * @return
     */
    Observable<RefundProgressResultWrapper> queryRefundProgress(String userId, String orderNo);


    /**
     * Receives the order list produced by the callback form of listOrderItems.
     */
    interface OrderItemsCallBack extends BaseCallBack {
        /**
         * 订单列表加载完成之后处理方法。
         *
         * @param orderItems
         */
        void onOrderItemsLoaded(List<Order> orderItems);
    }
}

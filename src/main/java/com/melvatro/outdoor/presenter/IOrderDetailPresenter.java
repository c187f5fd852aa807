package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IOrderDetailView;

public interface IOrderDetailPresenter extends IPresenter<IOrderDetailView> {

    /**
     * The order detail is loaded for the given orderId.
     */
    public void loadOrderDetail(Context context , String orderId);
}

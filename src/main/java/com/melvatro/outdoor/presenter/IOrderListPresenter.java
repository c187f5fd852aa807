/*
 * Presenter for IOrderListView: pages order items selected by a useTime string, and sets up the
 * more menu.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IOrderListView;

public interface IOrderListPresenter extends IPresenter<IOrderListView> {

    public void listOrderItems(Context context , String useTime , int currentPage , int pageSize);

    public void setMoreMenu(Context applicationContext);
}

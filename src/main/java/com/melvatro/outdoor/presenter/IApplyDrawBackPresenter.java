/*
 * Presenter contract for IApplyDrawBackView around one Order: requesting a draw back with an int
 * reason, loading apply info and loading its schedule.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.view.IApplyDrawBackView;

public interface IApplyDrawBackPresenter extends IPresenter<IApplyDrawBackView> {

    public void drawBack(Context context , Order order , int reason);

    public void loadApplyInfo(Context context , Order order);

    public void drawBackSchedule(Context context, Order order);
}

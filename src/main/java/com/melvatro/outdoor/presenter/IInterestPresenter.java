/*
 * Presenter contract for IInterestView adding only a more-menu setup call.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IInterestView;

public interface IInterestPresenter extends IPresenter<IInterestView> {

    public void setMoreMenu(Context context);
}

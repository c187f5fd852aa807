/*
 * Presenter contract for IDateSelectorView with one call that renders the selector.
 */
package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.IDateSelectorView;

public interface IDateSelectorPresenter  extends IPresenter<IDateSelectorView> {
    public void renderDateSelector();
}

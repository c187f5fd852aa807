/*
 * Declares nothing beyond the IPresenter lifecycle, bound to IHotListView.
 */
package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.IHotListView;

public interface IHotListPresenter extends IPresenter<IHotListView> {
}

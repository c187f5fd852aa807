/*
 * Generic over its view type; loads product info by a String id.
 */
package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.IView;

public interface IProductDetailPresenter<T extends IView> extends IPresenter<T> {
    void loadProductInfo(String productId);
}

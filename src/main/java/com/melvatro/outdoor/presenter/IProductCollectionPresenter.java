package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IProductCollectionView;

public interface IProductCollectionPresenter extends IPresenter<IProductCollectionView> {

    public void loadProductCollectionItems(Context context, int currentPage , int pageSize);

    /**
     * operate 1 adds the product to the collection, any other value cancels it.
     */
    public void cancelProductCollection(Context context, int productId , int operate);
}

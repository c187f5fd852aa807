package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IProductCollectionView;

public interface IProductCollectionPresenter extends IPresenter<IProductCollectionView> {

    public void loadProductCollectionItems(Context context, int currentPage , int pageSize);

    /**
     * position is the list index of the item, passed together with its productId.
     */
    public void cancelProductCollection(Context context, int productId , int position);
}

package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.product.ProductCollection;

import java.util.List;

/**
 * Collected products list. operationSucView receives the operation that succeeded: 1 collect, 2 cancel.
 */
public interface IProductCollectionView extends IView {
    void loadProductCollectionView(List<ProductCollection> productCollectionList);
    void operationSucView(int operate);
}

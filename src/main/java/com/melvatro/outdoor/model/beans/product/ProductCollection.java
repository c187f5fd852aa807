/*
 * A Product that also carries a collection flag, which starts true until setCollection(false) is
 * called.
 */
package com.melvatro.outdoor.model.beans.product;

public class ProductCollection extends Product {
    private boolean collection = true;

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean isCollection) {
        this.collection = isCollection;
    }
}

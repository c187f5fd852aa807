/*
 * Product detail view adding nothing beyond the common IView callbacks.
 */
package com.melvatro.outdoor.view;

public interface IProductDetailView extends IView{
}

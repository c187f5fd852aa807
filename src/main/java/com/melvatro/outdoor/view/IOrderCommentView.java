/*
 * Reports whether publishing an order comment succeeded or failed.
 */
package com.melvatro.outdoor.view;

public interface IOrderCommentView extends IView {

    void publishSucView();

    void publishFailView();
}

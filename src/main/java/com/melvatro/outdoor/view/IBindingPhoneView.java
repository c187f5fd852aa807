/*
 * Success callbacks for binding or unbinding a phone and requesting a code.
 */
package com.melvatro.outdoor.view;

public interface IBindingPhoneView extends IView {
    void showBindingSucView();

    void showUnBindingSucView();

    void showGetRegCodeSucView();
}

/*
 * Web page screen: sets the title and shows or hides the share button.
 */
package com.melvatro.outdoor.view;

public interface IWebView extends IView{
    void setTitle(String title);
    void showShareButton();
    void hideShareButton();

}

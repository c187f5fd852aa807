/*
 * Shared presenter view callbacks: loading, success and failure dialogs, hiding them, and an error
 * message.
 */
package com.melvatro.outdoor.view;

public interface IView {
    public void showLoading(String loadingMsg);

    public void showRightLoading(String okMsg);

    public void showWrongLoading(String wrongMsg);

    public void hideLoading();

    public void showError(String errorMsg);
}

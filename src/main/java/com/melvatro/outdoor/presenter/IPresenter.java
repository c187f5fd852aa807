/*
 * Base presenter contract: attaching a typed IView, plus resume, stop and destory hooks.
 */
package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.IView;

public interface IPresenter<T extends IView> {
    void attachView(T view);

    void resume();

    void stop();

    void destory();
}

/*
 * Presenter that asks the attached IDateSelectorView to render its date selector and unregisters
 * itself from the default EventBus in destory.
 */
package com.melvatro.outdoor.presenter.impl;

import com.melvatro.outdoor.presenter.IDateSelectorPresenter;
import com.melvatro.outdoor.view.IDateSelectorView;

import de.greenrobot.event.EventBus;

/**
 * 日期选择处理类
 */
public class DateSelectorPresenter implements IDateSelectorPresenter {

    IDateSelectorView dateSelectorView;

    @Override
    public void attachView(IDateSelectorView v) {
        dateSelectorView = v;
    }

    @Override
    public void renderDateSelector() {
        // All rendering is left to the view, and attachView must run first or this call fails on a
        // null view.
        dateSelectorView.renderDateSelector();
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }
}

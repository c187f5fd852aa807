package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.IWeatherView;

public interface IWeatherPresenter extends IPresenter<IWeatherView> {

    /**
     * Sets the weather info for the given areaId.
     */
    public void setWeatherInfo(String areaId);
}

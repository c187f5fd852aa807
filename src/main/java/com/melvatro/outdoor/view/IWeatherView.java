/*
 * Receives a WeatherInfo to display on the weather screen.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.WeatherInfo;

public interface IWeatherView extends IView {
    void showWeatherInfo(WeatherInfo weatherInfo);
}

package com.melvatro.outdoor.model.usecases.event;

import com.melvatro.outdoor.model.beans.WeatherInfo;

/**
 * Carries the loaded weather; null when the request failed.
 */
public class WeatherEvent extends BaseEvent {

	private WeatherInfo weatherInfo;

	public WeatherInfo getWeatherInfo() {
		return weatherInfo;
	}

	public void setWeatherInfo(WeatherInfo weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

}

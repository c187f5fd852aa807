/*
 * Requests weather for a city by forwarding the city id to a WeatherRepository created directly in
 * the constructor. Nothing is returned, so results reach callers only through what the repository
 * does.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.melvatro.outdoor.model.repository.impl.WeatherRepository;
import com.melvatro.outdoor.model.usecases.IWeatherInteraction;

public class WeatherInfoInteraction implements IWeatherInteraction {

    private WeatherRepository weatherRepository;

    public WeatherInfoInteraction() {
        weatherRepository = new WeatherRepository();
    }

    @Override
    public void getWeatherInfo(String cityId){
        weatherRepository.getWeatherInfo(cityId);
    }
}

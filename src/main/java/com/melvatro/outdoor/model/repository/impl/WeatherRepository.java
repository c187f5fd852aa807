/*
 * Fetches forecast data for an area id and reports it through EventBus instead of a return value.
 * getWeatherInfo returns at once, and a Volley listener later posts a WeatherEvent to the default
 * bus. On success the event carries the parsed WeatherInfo with success true. On a Volley error it
 * carries success false and no info.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.repository.IWeatherRepository;
import com.melvatro.outdoor.model.usecases.event.WeatherEvent;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class WeatherRepository<T> implements IWeatherRepository<T> {

    private static final String TAG = "WeatherRepository";

    @Override
    public void getWeatherInfo(String areaId) {
        // areaId is joined into the query string as is, with no URL encoding, so it must already
        // be safe to put in a query.
        String url = "http://open.weather.com.cn/data/?areaid=" + areaId + "&type=forecast3d&date=201409041440&appid=YOUR_APP_ID&key=YOUR_API_KEY";
        // Both listeners share one event object; a Volley request ends in either its response or
        // its error listener, so the event is filled once.
        final WeatherEvent weatherEvent = new WeatherEvent();
        VolleyRequest.newInstance()
                .newGsonRequest(url, com.melvatro.outdoor.model.beans.WeatherInfo.class, new Response.Listener<com.melvatro.outdoor.model.beans.WeatherInfo>() {
                    @Override
                    public void onResponse(com.melvatro.outdoor.model.beans.WeatherInfo weatherInfo) {
                        // A null parsed body posts nothing, so a subscriber waiting for a
                        // WeatherEvent gets no callback at all in that case.
                        if(weatherInfo != null) {
                            Log.d(TAG, weatherInfo.toString());
                            weatherEvent.setSuccess(true);
                            weatherEvent.setWeatherInfo(weatherInfo);
                            //发送广播  注册了Event的类得到回调
                            EventBus.getDefault().post(weatherEvent);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        weatherEvent.setSuccess(false);
                        // The info is cleared explicitly so that receivers can treat success false
                        // as meaning no data.
                        weatherEvent.setWeatherInfo(null);
                        EventBus.getDefault().post(weatherEvent);
                    }
                });
    }

    @Deprecated
    @Override
    public T getById(Serializable id) {
        return null;
    }

    @Deprecated
    @Override
    public void add(T vo) {

    }

    @Deprecated
    @Override
    public void remove(Serializable id) {

    }

    @Deprecated
    @Override
    public void update(T vo) {

    }

}

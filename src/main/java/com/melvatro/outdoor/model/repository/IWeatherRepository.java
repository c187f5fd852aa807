/*
 * getWeatherInfo takes the city id as a String and is void, so nothing is returned to callers.
 */
package com.melvatro.outdoor.model.repository;

public interface IWeatherRepository<T> extends IRepository<T> {
    /**
     * 获取气象信息方法。
     */
    void getWeatherInfo(String cityId);
}

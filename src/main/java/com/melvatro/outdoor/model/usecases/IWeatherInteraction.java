/*
 * Weather use-case contract whose method returns nothing for an area id, so results arrive through
 * another channel.
 */
package com.melvatro.outdoor.model.usecases;

public interface IWeatherInteraction extends IUseCase {
    //根据城市id获取天气类容
    void getWeatherInfo(String areaId);
}

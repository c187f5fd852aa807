/*
 * Adds to the City repository one Rx Observable call that yields a list of City items.
 */
package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.location.City;

import java.util.List;

import rx.Observable;

public interface ICityRepository extends IRepository<City> {
    /**
     * 加载修改城市和获取地理位置的城市列表
     */
    Observable<List<City>> loadCityItems();
}

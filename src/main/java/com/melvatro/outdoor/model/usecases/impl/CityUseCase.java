/*
 * Loads cities from the repository and maps each City to an ItemInfo for a selection list, keeping
 * the order. The id becomes the filter and the count becomes num, both as strings, so id 12 with
 * count 3 gives filter "12" and num "3". The name is copied unchanged.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.location.City;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.ICityUseCase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 城市列表接口用例
 * 1. 转换City to ItemInfo;
 */

public class CityUseCase implements ICityUseCase{
	

	@Override
	public Observable<List<ItemInfo>> loadCityItems() {
		return DaggerRepositoryComponent.create().provideCityRespository().loadCityItems()
				.map(new Func1<List<City>, List<ItemInfo>>() {
					
					@Override
					public List<ItemInfo> call(List<City> cities) {
						List<ItemInfo> lists = new ArrayList<ItemInfo>();
						ItemInfo itemInfo;
						for(City city: cities){
							itemInfo = new ItemInfo();
							itemInfo.setFilter(String.valueOf(city.getId()));
							itemInfo.setName(city.getName());
							itemInfo.setNum(String.valueOf(city.getCnt()));
							lists.add(itemInfo);
						}
						return lists;
					}
				});
		
	}

}

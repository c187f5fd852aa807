/*
 * Holds a list of city ItemInfo entries on top of BaseEvent, for delivery as an event.
 */
package com.melvatro.outdoor.model.usecases.event;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;

import java.util.List;

public class CityEvent extends BaseEvent {

	private List<ItemInfo> cities;

	public List<ItemInfo> getCities() {
		return cities;
	}

	public void setCities(List<ItemInfo> cities) {
		this.cities = cities;
	}

}

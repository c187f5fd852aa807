/*
 * Holds a list of HotModel entries on top of BaseEvent, for delivery as an event.
 */
package com.melvatro.outdoor.model.usecases.event;

import com.melvatro.outdoor.model.beans.HotModel;

import java.util.List;

public class HotModelEvent extends BaseEvent {

	private List<HotModel> hotModels;

	public List<HotModel> getHotModels() {
		return hotModels;
	}

	public void setHotModels(List<HotModel> hotModels) {
		this.hotModels = hotModels;
	}

}

/*
 * Forwards the hot list request to a HotListRepository that the constructor creates directly;
 * getHotListInfo returns nothing and only passes the call on.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.melvatro.outdoor.model.beans.HotModel;
import com.melvatro.outdoor.model.repository.IHotListRepository;
import com.melvatro.outdoor.model.repository.impl.HotListRepository;
import com.melvatro.outdoor.model.usecases.IHotListInteraction;

/**
 * 热门模型列表交互处理.
 */
public class HotListInteraction implements IHotListInteraction {

	private IHotListRepository<HotModel> hotListRepository;

	public HotListInteraction() {
		hotListRepository = new HotListRepository();
	}

	@Override
	public void getHotListInfo() {
		hotListRepository.getHotListInfo();
	}
}

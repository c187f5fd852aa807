package com.melvatro.outdoor.model.usecases.event;

import com.melvatro.outdoor.model.beans.home.HomeProduct;

import java.util.List;

/**
 * Carries the recommended home products; ProductUseCaseImpl posts it on the default EventBus.
 */
public class HotProductEvent extends BaseEvent {

	private List<HomeProduct> homeProducts;

	public List<HomeProduct> getHomeProducts() {
		return homeProducts;
	}

	public void setHomeProducts(List<HomeProduct> homeProducts) {
		this.homeProducts = homeProducts;
	}

}

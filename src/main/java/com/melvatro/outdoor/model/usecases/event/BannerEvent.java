/*
 * Event object carrying a list of BannerInfo entries; the callback in BannerUseCaseImpl fills it
 * and posts it on the default EventBus.
 */
package com.melvatro.outdoor.model.usecases.event;

import com.melvatro.outdoor.autoplaypager.model.BannerInfo;

import java.util.List;

public class BannerEvent extends BaseEvent {

	private List<BannerInfo> bannerItems;
	
	
	public List<BannerInfo> getBannerItems() {
		return bannerItems;
	}

	public void setBannerItems(List<BannerInfo> bannerItems) {
		this.bannerItems = bannerItems;
	}
	
	
	
}

/*
 * Turns repository CarouselInfo records into BannerInfo items for the banner carousel. Each image
 * URL becomes the picture path and each href becomes the target URL. listBannerItems does this
 * lazily inside an Observable, using a freshly created repository component. The callback field
 * does the same conversion and then posts a BannerEvent on the default EventBus. Both keep the
 * input order, and an empty input gives an empty list.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.android.volley.VolleyError;
import com.melvatro.outdoor.autoplaypager.model.BannerInfo;
import com.melvatro.outdoor.model.beans.position.banner.CarouselInfo;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IBannerRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IBannerUseCase;
import com.melvatro.outdoor.model.usecases.event.BannerEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * banner轮播用例实现.
 */
public class BannerUseCaseImpl implements IBannerUseCase {
	
	/**
	 * The callback keeps one BannerEvent for its whole lifetime, so each load overwrites and
	 * reposts the same object, and the error path reuses it too.
	 */
	private IBannerRepository.BannerItemsCallBack callBack = new IBannerRepository.BannerItemsCallBack() {
		
		final BannerEvent bannerEvent = new BannerEvent();
		/* (non-Javadoc)
		 * @see com.melvatro.outdoor.model.repository.IBannerRepository.BannerItemsCallBack#onBannerItemsLoaded(java.util.List)
		 */
		@Override
		public void onBannerItemsLoaded(List<CarouselInfo> items) {
			List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
			BannerInfo bannerInfo;
			for (CarouselInfo carouselInfo : items) {
				bannerInfo = new BannerInfo();
				bannerInfo.setPicture_Path(carouselInfo.getImgUrl());
				bannerInfo.setTarget_url(carouselInfo.getHref());
				bannerInfos.add(bannerInfo);
			}
		
			
			bannerEvent.setBannerItems(bannerInfos);
			bannerEvent.setSuccess(true);
			
			EventBus.getDefault().post(bannerEvent);
			
		}
		
		@Override
		public void onError(VolleyError error) {
			// The error path hands the shared event to ErrorMessageFactory, and this callback
			// posts nothing itself.
			ErrorMessageFactory.disposeErrorMessage(bannerEvent, error);
		}
		
	}; 

	@Override
	public Observable<List<BannerInfo>> listBannerItems() {
		 // A new Dagger component is created on every call before the repository is requested.
		 return DaggerRepositoryComponent.create()
		.provideBannerRepository().listBannerItems()
				.map(new Func1<List<CarouselInfo>, List<BannerInfo>>() {

					@Override
					public List<BannerInfo> call(List<CarouselInfo> carouselInfos) {
						List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
						BannerInfo bannerInfo;
						for (CarouselInfo carouselInfo : carouselInfos) {
							bannerInfo = new BannerInfo();
							bannerInfo.setPicture_Path(carouselInfo.getImgUrl());
							bannerInfo.setTarget_url(carouselInfo.getHref());
							bannerInfos.add(bannerInfo);
						}
						return bannerInfos;
					}
				});
	}
}

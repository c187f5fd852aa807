/*
 * Loads pages of feed items for a talent-show view. attachView stores the view and builds the
 * feeds use case, and it must run before any fetch, refresh or load-more, since those use both
 * fields. Each fetch opens a loading dialog, runs the use case's request on the io scheduler and
 * delivers the result on the Android main thread. There the view is updated and the dialog
 * dismissed on success or on error. onRefresh fetches the latest feeds, while onLoadMore fetches
 * the next page only while FeedsRepository's static next-page URL is non-empty.
 */
package com.melvatro.outdoor.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.melvatro.outdoor.model.repository.impl.FeedsRepository;
import com.melvatro.outdoor.model.usecases.IFeedsUsecase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IFeedsPresenter;
import com.melvatro.outdoor.view.ITalentShowView;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedsPresenter implements IFeedsPresenter {
	
	ITalentShowView talentShowView;
	
	IFeedsUsecase feedsUsecase;
	
	@Override
	public void resume() {
		
	}

	@Override
	public void stop() {

	}

	@Override
	public void destory() {

	}
	
	@Override
	public void fetchLastestFeeds(){
		talentShowView.getDialogUtil().showLoadingDialog("加载中...");
		// The request is subscribed on the io scheduler and observed on the main thread, so both
		// callbacks below may touch the view.
		feedsUsecase.fetchFeedsItem()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<List<FeedItem>>() {

			@Override
			public void call(List<FeedItem> feedItems) {
				// The list reaches the view before the dialog opened at the start of this method
				// is dismissed.
				talentShowView.refreshFeedsView(feedItems);
				talentShowView.getDialogUtil().dismissDialog();
			}
		}, new Action1<Throwable>(){

			@Override
			public void call(Throwable error) {
				// On failure the error is only logged and the dialog dismissed, so the view gets
				// no message.
				Log.d("lesps", "获取最新的feeds信息出错了");
				talentShowView.getDialogUtil().dismissDialog();
			}
		});
	}
	
	
	@Override
	public void addMoreFeeds(){
		talentShowView.getDialogUtil().showLoadingDialog("加载中...");
		feedsUsecase.fetchMoreFeeds()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<List<FeedItem>>() {

			@Override
			public void call(List<FeedItem> feedItems) {
				// Unlike fetchLastestFeeds, the page goes to addNextPageToView rather than
				// refreshFeedsView.
				talentShowView.addNextPageToView(feedItems);
				talentShowView.getDialogUtil().dismissDialog();
			}
		}, new Action1<Throwable>(){

			@Override
			public void call(Throwable error) {
				Log.d("lesps", "获取最新的feeds信息出错了");
				talentShowView.getDialogUtil().dismissDialog();
			}
		});
		
		
	}

	@Override
	public void attachView(ITalentShowView view) {
		this.talentShowView = view;
		
		// A new DaggerModelInteracter component is created on each attach, so every attach gets a
		// use case from a fresh component.
		feedsUsecase = DaggerModelInteracter.create().makerFeedsUsecase();
	}

	@Override
	public void onRefresh() {
		Log.d("lesps", "==================onRefresh=================");
		fetchLastestFeeds();
	}

	@Override
	public void onLoadMore() {
		// TextUtils.isEmpty treats null and "" alike, so either value ends paging here with a
		// message and no request.
		if(!TextUtils.isEmpty(FeedsRepository.NEXT_PAGE_URL)){
			Log.d("lesps", "==================onLoadMore=================");
			addMoreFeeds();
		}else{
			talentShowView.nonMorePage("没有更多数据了");
		}
	}
	
	
	
}

package com.melvatro.outdoor.presenter.impl;

import com.melvatro.outdoor.model.usecases.IHotListInteraction;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.model.usecases.event.HotModelEvent;
import com.melvatro.outdoor.presenter.IHotListPresenter;
import com.melvatro.outdoor.view.IHotListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HotListPresenter implements IHotListPresenter {

	IHotListView hotListView;
	
	IHotListInteraction hotListInteraction;
	
	@Override
	public void resume() {
		// Registration happens in resume and is undone only in destory, so events still reach this
		// presenter after stop; a later resume finds it registered already.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void destory() {
		EventBus.getDefault().unregister(this);
		
	}

	@Override
	public void attachView(IHotListView view) {
		this.hotListView = view;
		hotListInteraction = DaggerModelInteracter.create().makerHotListInteraction();
		
		hotListView.showLoading(null);
		// Registers before the request, as nothing else calls resume.
		resume();
		// The result comes back as a HotModelEvent delivered to getHotListInfo, not as a return
		// value.
		hotListInteraction.getHotListInfo();
	}

	@Subscribe(priority = 5, threadMode = ThreadMode.MainThread)
	public void getHotListInfo(HotModelEvent modelEvent){
		// A null event and a failed event are handled alike, with an empty error message.
		if(modelEvent == null || !modelEvent.isSuccess()){
			hotListView.showError("");
			return;
		}
		hotListView.displayHotList(modelEvent.getHotModels());
		hotListView.hideLoading();
	}
	

}

/*
 * Requests weather for an area and shows the result, which arrives later as a WeatherEvent on
 * EventBus. setWeatherInfo only triggers the request; the view is updated in onWeatherInfoGot.
 * attachView therefore has to register before a request is made, and destory unregisters.
 */
package com.melvatro.outdoor.presenter.impl;

import com.melvatro.outdoor.model.usecases.IWeatherInteraction;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.model.usecases.event.WeatherEvent;
import com.melvatro.outdoor.presenter.IWeatherPresenter;
import com.melvatro.outdoor.view.IWeatherView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WeatherPresenter implements IWeatherPresenter {
	
	private IWeatherView weatherView;
	
	private IWeatherInteraction weatherInteraction ;

	@Override
	public void attachView(IWeatherView view) {
		this.weatherView = view;
		EventBus.getDefault().register(this);
		weatherInteraction = DaggerModelInteracter.create().makerWeatherInteraction();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void stop() {

	}

	@Override
	public void destory() {
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setWeatherInfo(String areaId) {
		// Any return value of the call is ignored; the view changes only inside onWeatherInfoGot.
		weatherInteraction.getWeatherInfo(areaId);
	}
	
	@Subscribe ( priority = 5,threadMode = ThreadMode.MainThread) 
	public void onWeatherInfoGot(WeatherEvent weatherEvent){
		// A null event, a failed event, and a successful event without weather info all end in
		// showError with an empty message.
		if(weatherEvent != null && weatherEvent.isSuccess()){
			if(weatherEvent.getWeatherInfo() != null){
				weatherView.showWeatherInfo(weatherEvent.getWeatherInfo()); 
			}
			else{
				weatherView.showError("");
			}
		}
		else{
			weatherView.showError("");
		}
	}
	
}

/*
 * Settings presenter for ISetupView: saving a keyed value to shared preferences, reading a keyed
 * boolean back, and showing and clearing the cache.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.ISetupView;

public interface ISetupPresenter extends IPresenter<ISetupView> {

    public void saveSharedpreferencesData(Context context , String key , Object value);

    public boolean getBooleanSharedpreferencesData(Context context , String key);

    public void showCacheSize();

    public void clearCacheData();
}

/*
 * Main screen presenter contract: pulling latest data, reacting to a connectivity change Intent,
 * and checking for and downloading app versions.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;
import android.content.Intent;

import com.melvatro.outdoor.view.IMainView;

public interface IMainPresenter extends IPresenter<IMainView> {
    void pullLastesData();

    void handleConnectivityChange(Intent intent, Context applicationContext);
    
    public void checkAppVersion(Context context);
    
    public void downloadApp(Context context , String downloadUrl);
}

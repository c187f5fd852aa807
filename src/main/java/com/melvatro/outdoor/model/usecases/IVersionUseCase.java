package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.app.AppInfo;

import rx.Observable;

public interface IVersionUseCase extends IUseCase {

    /**
     * Takes the channel id and current versionCode; downloadApp takes the download URL.
     */
    Observable<AppInfo> checkAppVersion(String channelId, int versionCode);

    Observable<Integer> downloadApp(String downloadUrl);

}

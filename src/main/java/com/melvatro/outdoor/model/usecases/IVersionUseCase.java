package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.app.AppInfo;

import rx.Observable;

public interface IVersionUseCase extends IUseCase {

    /**
     * Takes the app name and current versionCode; downloadApp takes a version id.
     */
    Observable<AppInfo> checkAppVersion(String appName, int versionCode);

    Observable<Integer> downloadApp(String versionId);

}

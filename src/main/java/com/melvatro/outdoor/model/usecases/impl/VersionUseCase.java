/*
 * Checks for app updates and downloads an app package by forwarding to the version repository. An
 * empty channelId or downloadUrl is rejected with InvalidParameterException before any Observable
 * is created.
 */
package com.melvatro.outdoor.model.usecases.impl;

import android.text.TextUtils;

import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IVersionUseCase;

import java.security.InvalidParameterException;

import rx.Observable;

public class VersionUseCase implements IVersionUseCase {

    @Override
    public Observable<AppInfo> checkAppVersion(String channelId,int versionCode) {
        // Only channelId is validated; versionCode is passed on unchecked.
        if(TextUtils.isEmpty(channelId))
            throw new InvalidParameterException("channelId 为空");
        return DaggerRepositoryComponent.create().provideVersionRepository().checkAppVersion(channelId,versionCode);
    }

    @Override
    public Observable<Integer> downloadApp(String downloadUrl) {
        // An empty URL throws at call time rather than reaching the subscriber's onError.
        if(TextUtils.isEmpty(downloadUrl))
            throw new InvalidParameterException("downloadUrl 为空");
        return DaggerRepositoryComponent.create().provideVersionRepository().downloadApp(downloadUrl);
    }
}

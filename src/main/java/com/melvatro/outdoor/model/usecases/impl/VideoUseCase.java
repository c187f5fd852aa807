/*
 * Downloads a video from a URL into the given file by delegating to the video repository, obtained
 * fresh from DaggerRepositoryComponent on each call; neither argument is checked here.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IVideoUseCase;

import java.io.File;

import rx.Observable;

public class VideoUseCase implements IVideoUseCase{


    @Override
    public Observable<File> downloadVideo(String url, File toFile) {
        return DaggerRepositoryComponent.create().provideVideoRepository().downloadVideo(url,toFile);
    }
}

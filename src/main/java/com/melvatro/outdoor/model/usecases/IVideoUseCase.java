/*
 * Use-case contract that downloads a URL into a given File and emits the resulting File as an
 * Observable.
 */
package com.melvatro.outdoor.model.usecases;

import java.io.File;

import rx.Observable;

public interface IVideoUseCase extends IUseCase {
    Observable<File> downloadVideo(String url, File file);
}

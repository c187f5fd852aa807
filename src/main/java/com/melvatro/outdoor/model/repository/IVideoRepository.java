package com.melvatro.outdoor.model.repository;

import java.io.File;

import rx.Observable;

/**
 * 视频Video 接口。
 */
public interface IVideoRepository<T> extends IRepository<T> {
    /**
     * 从远程下载视频到本地。
     *
     * @param url
     * @param targetFile
     * @return
     */
    Observable<File> downloadVideo(String url, File targetFile);
}

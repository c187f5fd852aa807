package com.melvatro.outdoor.model.repository;

import android.content.Context;

import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeResultsWrapper;

import rx.Observable;

/**
 * getTagVersion and the media-type methods are synchronous, while the rest return Observables.
 */
public interface IVersionRepository<T> extends IRepository<T> {
    /**
     * 请求当前填充的的apk 最近版本更新信息.
     *
     * @return
     */
    Observable<T> getLastestVersion();

    /**
     * 请求当前最近的信息版本.
     *
     * @return
     */
    Observable<HomeResultsWrapper> getLastestInfo(String tag);

    /**
     * 请求当前最近的title信息版本.
     *
     * @return
     */
    Observable<String> getTagInfo(Context context, String tag);

    /**
     * 请求更新本地化最新的版本信息.
     *
     * @return
     */
    Observable<Boolean> updateTagInfo(Context context, String tag, String tagInfo);

    /**
     * 获取版本信息。
     *
     * @param tag
     * @return
     */
    Integer getTagVersion(Context context, String tag);

    /**
     * 更新标签版本数据[1 , 2 .....]、
     *
     * @param name
     * @param tagVersion
     * @return
     */
    Observable<Boolean> updateTagVersion(Context context, String name, Integer tagVersion);

    /**
     * 下载App应用
     *
     * @param url
     * @return
     */
    Observable<Integer> downloadApp(String url);

    /**
     * 检查应用更新
     *
     * @param channelId      渠道号
     * @param versionCode    当前版本号
     * @return
     */
    Observable<AppInfo> checkAppVersion(String channelId, int versionCode);

    /**
     * A synchronous read, paired with setMediaType.
     */
    String getMediaType(Context context);

    /**
     * 设置媒体类型
     *
     * @param context
     * @param mediaType
     * @return
     */
    boolean setMediaType(Context context, String mediaType);

    /**
     * 主页标签、资讯、 广告版本信息
     */
    String MAIN_TAG = "MAIN";
    /**
     * These strings are passed as the tag and name arguments above. Change them only together with
     * every reader and writer of the same tag.
     */
    String AD_TAG = "AD";
    String MAIN_INFO_TAG = "MAIN_INFO";
    String ADINFO_TAG = "AD_INFO";
    String MEDIA_TYPE = "MAIN_MEDIA_TYPE";
}

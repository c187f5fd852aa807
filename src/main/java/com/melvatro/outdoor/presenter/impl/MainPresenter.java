/*
 * Shows a main page (video or image) and an ad page from versioned content. It also checks for and
 * downloads app updates. attachView must run first: it creates the use cases and the repository,
 * then restores the last stored content from local storage. pullLastesData compares the server's
 * MAIN and AD version numbers with the stored ones and fetches only the stale pages. For a video
 * it downloads the file; for an image it keeps the URL. It then saves the new version, JSON and
 * media type before telling the view to refresh. handleConnectivityChange starts that pull when a
 * network comes up, except on the first broadcast, which firstLaunched absorbs. Most repository
 * and network work is subscribed on the io scheduler, and results are observed on the main thread.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melvatro.outdoor.application.LetvApplication;
import com.melvatro.outdoor.autoplaypager.widget.VerticalSwitchPagers;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeItemBean;
import com.melvatro.outdoor.model.beans.home.HomeItemDatas;
import com.melvatro.outdoor.model.beans.home.HomeResultsWrapper;
import com.melvatro.outdoor.model.beans.home.HomeVersionBean;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IVersionRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IVersionUseCase;
import com.melvatro.outdoor.model.usecases.IVideoUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.IMainPresenter;
import com.melvatro.outdoor.view.IMainView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also receives page-switch callbacks from VerticalSwitchPagers. Every field below is filled in by
 * attachView, so the other methods depend on attachView having run first.
 */
public class MainPresenter implements IMainPresenter, VerticalSwitchPagers.OnPageSwitchListener {
    private IVideoUseCase videoUseCase;
    /**
     * Stores a version number per tag ("MAIN", "AD"), the cached JSON per tag ("MAIN_INFO",
     * "AD_INFO") and the last media type. pullLastesData writes these values, and attachView reads
     * them back on the next start.
     */
    private IVersionRepository versionRepository;
    private IMainView mainView;

    private IVersionUseCase versionUseCase;
    //这个标志是用来控制networkChange广播的第一次接受应用而不起作用
    boolean firstLaunched = true;


    @Override
    public void attachView(IMainView mainView) {
        this.mainView = mainView;
        // Each line creates a new Dagger component. videoUseCase serves the MP4 download, and
        // versionUseCase serves the app update calls.
        this.videoUseCase = DaggerModelInteracter.create().makerVideoUsecase();
        this.versionRepository = DaggerRepositoryComponent.create().provideVersionRepository();
        this.versionUseCase = DaggerModelInteracter.create().makerVersionUseCase();

        //开始默认加载可以加载的本地文件
        String mediaType = versionRepository.getMediaType(LetvApplication.getInstance());
        // The stored media type is applied at once, so the screen has content before the cached
        // JSON below is read on the io thread. An empty type means nothing has been saved yet,
        // so the bundled clip plays. Types other than PNG, JPG or MP4 show nothing here.
        if (!TextUtils.isEmpty(mediaType)) {
            if ("PNG".equalsIgnoreCase(mediaType) || "JPG".equalsIgnoreCase(mediaType)) {
                //启动初始化网络图片图片
                this.mainView.initImageView("https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superplus/img/logo_white_ee663702.png");
            } else if ("MP4".equalsIgnoreCase(mediaType)) {
                this.mainView.refreshVideoView();
            }
        } else {
            this.mainView.initVideoView();
        }
        // The cached ad JSON is read on the io thread and parsed on the main thread. If the result
        // is not null, it goes to the ad layout; an empty string leaves the ad layout untouched.
        versionRepository.getTagInfo(LetvApplication.getInstance(), "AD_INFO")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    HomeItemDatas homeItemDatas = new HomeItemDatas().toModel(s);
                    Log.d("trace", "读取缓存------" + s);
                    if (homeItemDatas != null) {
                        mainView.refreshAdLayout(homeItemDatas);
                    }
                }
            }
        });

        // 此处进行首页的实体读取存储
        versionRepository.getTagInfo(LetvApplication.getInstance(), "MAIN_INFO")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String jsonStr) {
                // Only the type of the first stored MAIN item decides the view. PNG or JPG rebuild
                // the image view from the whole model, any other non-empty type replays the stored
                // video, and an empty type is only logged. This runs after the quick media-type
                // switch above, so the view can receive two initialisations in a row.
                Log.d("trace", "读取首页实体缓存 json info!=null : " + !TextUtils.isEmpty(jsonStr));
                if (!TextUtils.isEmpty(jsonStr)) {
                    HomeItemDatas homeItemDatas = new HomeItemDatas().toModel(jsonStr);
                    Log.d("trace", "读取缓存------" + jsonStr);
                    // Checks for a parse result of null and for an empty item list before get(0)
                    // is read.
                    if (homeItemDatas != null && homeItemDatas.getItemBeans() != null && homeItemDatas.getItemBeans().size() > 0) {
                        // 取出来类型看看
                        HomeItemBean homeItemBean = homeItemDatas.getItemBeans().get(0);
                        String type = homeItemBean.getType();
                        if (!TextUtils.isEmpty(type)) {
                            if ("PNG".equalsIgnoreCase(homeItemBean.getType()) || "JPG".equalsIgnoreCase(homeItemBean.getType())) {
                                Log.d("trace", "--------- mainView.initImageView(homeItemDatas)-----------");
                                mainView.initImageView(homeItemDatas);
                            } else {
                                Log.d("trace", "--------- mainView.refreshVideoView()-----------");
                                mainView.refreshVideoView();
                            }
                        } else {
                            Log.d("trace", "---------这个情况应该不会出现吧-----------");
                        }


                    }
                }
            }
        });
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
    public void pullLastesData() {
        Observable<HomeResultsWrapper> observable = null;

        // Turns the latest version bean into a comma-separated list of stale page names. A null
        // bean or null datas gives null, and the filter below drops that along with the empty
        // string, so no content request is made when both pages are current.
        observable = versionRepository.getLastestVersion().map(new Func1<HomeVersionBean, String>() {
            @Override
            public String call(HomeVersionBean homeVersionBean) {
                String queryParams = null;
                if (homeVersionBean != null && homeVersionBean.getDatas() != null) {
                    Log.d("trace", "最新版本号对象信息：" + homeVersionBean.toJson());
                    HomeVersionBean.VersionInfo versionInfo = homeVersionBean.getDatas();
                    int main = versionRepository.getTagVersion(LetvApplication.getInstance(), "MAIN");
                    int ad = versionRepository.getTagVersion(LetvApplication.getInstance(), "AD");
                    StringBuffer queryParamsBuffer = new StringBuffer();

                    // 本地版本号落后时，才请求对应的更新内容
                    if (versionInfo.getMain() > main) {
                        queryParamsBuffer.append("MAIN");

                        if (versionInfo.getAd() > ad) {
                            queryParamsBuffer.append(",AD");
                        }
                    } else if (versionInfo.getAd() > ad) {
                        queryParamsBuffer.append("AD");
                    }
                    queryParams = queryParamsBuffer.toString();
                }
                return queryParams;
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).flatMap(new Func1<String, Observable<HomeResultsWrapper>>() {
            @Override
            public Observable<HomeResultsWrapper> call(String s) {
                Log.d("trace", "queryParams's value is " + s);
                // Only the stale pages are requested. The results list of the returned wrapper is
                // split further down into separate HomeItemDatas, each routed by its pager name.
                return versionRepository.getLastestInfo(s);
            }
        });
        //上面判定完成判断存储是否更新完成，开始进行下载
        observable.map(new Func1<HomeResultsWrapper, List<HomeItemDatas>>() {
            @Override
            public List<HomeItemDatas> call(HomeResultsWrapper homeResultsWrapper) {
                return homeResultsWrapper.getResults();
            }
        }).filter(new Func1<List<HomeItemDatas>, Boolean>() {
            @Override
            public Boolean call(List<HomeItemDatas> homeItemDatases) {
                return homeItemDatases != null && homeItemDatases.size() > 0;
            }
        }).flatMap(new Func1<List<HomeItemDatas>, Observable<HomeItemDatas>>() {
            @Override
            public Observable<HomeItemDatas> call(List<HomeItemDatas> homeItemDatases) {
                Log.d("trace", " homeItemDatases.size is " + homeItemDatases.size());
                // Each page's data is emitted on its own, so the subscriber handles MAIN and AD
                // entries one at a time and independently of each other.
                return Observable.from(homeItemDatases);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<HomeItemDatas>() {

                    @Override
                    public void call(final HomeItemDatas homeItemDatas) {
                        // subscribeOn sets the thread for the whole upstream wherever it sits in
                        // the chain. So the version check, the content request and the list split
                        // run on io, while this callback runs on the main thread.
                        Log.d("trace", homeItemDatas.toJson() + "---trace");

                        //暂定每次MAIN页的数据更新都会把之前下载的视频文件删掉
                        if ("MAIN".equalsIgnoreCase(homeItemDatas.getPagerName()) && CommValues.TTEMP_VIDEO.exists()) {
                            // Any MAIN update removes the previously downloaded video before
                            // anything else, even when the new MAIN item is an image.
                            CommValues.TTEMP_VIDEO.delete();
                            Log.d("trace", "(TTEMP_VIDEO.VideoDirs.exists() ==true---trace");
                        }

                        if (homeItemDatas != null && "MAIN".equalsIgnoreCase(homeItemDatas.getPagerName())) {
                            // Only the first item of the MAIN page is used; its type chooses
                            // between downloading a video and storing an image URL. Any other type
                            // stores nothing and leaves the MAIN version unchanged, so the next
                            // pull asks for MAIN again.
                            final String mediaType = homeItemDatas.getItemBeans().get(0).getType();
                            if ("MP4".equalsIgnoreCase(mediaType)) {
                                try {
                                    // The version, JSON and media type are written only after the
                                    // download emits its file. A failed download therefore leaves
                                    // the stored MAIN version behind, and the next pull requests
                                    // MAIN again.
                                    videoUseCase.downloadVideo(homeItemDatas.getItemBeans().get(0).getUrl(), CommValues.TTEMP_VIDEO)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Action1<File>() {

                                                @Override
                                                public void call(File file) {
                                                    homeItemDatas.getVersionCode();
                                                    // 配置文件存储更新版本号

                                                    versionRepository.updateTagVersion(LetvApplication.getInstance(), "MAIN", homeItemDatas.getVersionCode())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        public void call(Boolean success) {
                                                            // 表示更新成功
                                                            if (success) {
                                                                //SharePerfrences配置覆盖更新成功那么直接更新信息
                                                                versionRepository.updateTagInfo(LetvApplication.getInstance(),
                                                                        "MAIN_INFO",
                                                                        homeItemDatas.toJson())
                                                                        .subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Action1<Boolean>() {
                                                                            @Override
                                                                            public void call(Boolean updateSuc) {
                                                                                // Reached only after the version write and this JSON
                                                                                // write have both reported success. refreshVideoView
                                                                                // then picks up the new file, and the saved media
                                                                                // type lets attachView choose the video view on the
                                                                                // next start.
                                                                                if (updateSuc) {
                                                                                    // 表示更新成功
                                                                                    if (mainView != null) {
                                                                                        Log.d("trace", "---首页视频，切换新版---");
                                                                                        mainView.refreshVideoView();
                                                                                        // 记录下这次的媒体类型
                                                                                        versionRepository.setMediaType(LetvApplication.getInstance(), mediaType);
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                            } else {
                                                                Log.d("trace", "shareperfencesUtil 更新版本号失败");
                                                            }
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        // A failed version write is only logged. The
                                                        // downloaded file stays in place, but MAIN_INFO and
                                                        // the media type are not changed.
                                                        private String mLetvMsg = "版本号 更新失败... 不太可能出现哦 error log is [";

                                                        @Override
                                                        public void call(Throwable throwable) {

                                                            Log.d("lesps", mLetvMsg + (TextUtils.isEmpty(throwable.getMessage()) ? " <red> error message is empty </red" : (throwable.getMessage() + "]")));
                                                        }

                                                    });
                                                }
                                            }, new Action1<Throwable>() {
                                                // A failed download is only logged, and no version,
                                                // JSON or media type is stored.
                                                private String mLetvMsg = "首页的视频下载出错 error log is [";

                                                @Override
                                                public void call(Throwable throwable) {

                                                    Log.d("lesps", mLetvMsg + (TextUtils.isEmpty(throwable.getMessage()) ? " <red> error message is empty </red" : (throwable.getMessage() + "]")));
                                                }

                                            });
                                } catch (Exception e) {
                                    // Catches exceptions thrown while the chain is being built,
                                    // for example from get(0). It does not catch errors emitted
                                    // later by the download, which go to the handler above.
                                    e.printStackTrace();
                                }


                            } else if ("PNG".equalsIgnoreCase(mediaType) || "JPG".equalsIgnoreCase(mediaType)) {
                                // 图片类型直接用url刷新
                                versionRepository.updateTagInfo(LetvApplication.getInstance(), "MAIN_INFO", homeItemDatas.toJson()).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean b) {
                                        if (b) {
                                            // Images need no download: the URL goes to the view
                                            // once MAIN_INFO is saved, and the MAIN version tag
                                            // is written with it.
                                            versionRepository.updateTagVersion(LetvApplication.getInstance(), "MAIN", homeItemDatas.getVersionCode()).subscribe();
                                            // Here the view gets the first item's URL directly,
                                            // whereas attachView passes it the whole cached model.
                                            mainView.initImageView(homeItemDatas.getItemBeans().get(0).getUrl());
                                            // 记录下这次的媒体类型
                                            versionRepository.setMediaType(LetvApplication.getInstance(), mediaType);
                                        }
                                    }
                                });
                            }
                        }
                        // AD updates need no download. The version is written first, and the
                        // filter stops the chain if that write reports false. Only then is AD_INFO
                        // stored and the ad layout refreshed with the new data.
                        if (homeItemDatas != null && "AD".equalsIgnoreCase(homeItemDatas.getPagerName())) {
                            //更新完成配置文件，同时开始刷新
                            versionRepository.updateTagVersion(
                                    LetvApplication.getInstance(),
                                    "AD", homeItemDatas.getVersionCode()).filter(new Func1<Boolean, Boolean>() {
                                @Override
                                public Boolean call(Boolean updateSuc) {
                                    return updateSuc;
                                }
                            }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(Boolean aBoolean) {
                                    return versionRepository.updateTagInfo(LetvApplication.getInstance(), "AD_INFO", homeItemDatas.toJson());
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean updateSuc) {
                                    if (updateSuc) {
                                        Log.d("trace", "---广告界面  刷新 11 张美图---" + homeItemDatas.toJson());
                                        mainView.refreshAdLayout(homeItemDatas);
                                    }
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the version check, the content request or the list split end
                    // here and are only printed. The MP4 download and its version write have their
                    // own handlers.
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            throw throwable;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * wifiNetInfo holds the Wi-Fi info and mobNetInfo the mobile info; isWifi and isMobile hold
     * their states. If the Wi-Fi lookup returns null, nothing happens and firstLaunched stays
     * set; a null mobile lookup leaves only the connected Wi-Fi branch.
     */
    @Override
    public void handleConnectivityChange(Intent intent, Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectMgr) {
            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiNetInfo) {
                NetworkInfo.State isWifi = wifiNetInfo.getState();
                NetworkInfo mobNetInfo = connectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != mobNetInfo || NetworkInfo.State.CONNECTED == isWifi) {
                    NetworkInfo.State isMobile = null != mobNetInfo ? mobNetInfo.getState() : null;
                    // Wi-Fi is down and mobile is connected. The first broadcast only clears
                    // firstLaunched; later ones pull new content.
                    if (isWifi != null && isMobile != null && NetworkInfo.State.CONNECTED != isWifi
                            && NetworkInfo.State.CONNECTED == isMobile) {
                        if (firstLaunched) {
                            //首次启动什么都不做
                            firstLaunched = false;
                        } else {
                            pullLastesData();
                        }
                        Log.d("trace", "手机网络连接成功");
                    } else if (isWifi != null && isMobile != null && NetworkInfo.State.CONNECTED != isWifi
                            && NetworkInfo.State.CONNECTED != isMobile) {
                        // Neither network is connected, so nothing is pulled. The flag is still
                        // cleared, so the next broadcast that reports a connection will pull.
                        if (firstLaunched) {
                            //首次启动什么都不做
                            firstLaunched = false;
                        }
                        Log.d("trace", "手机处于没有网络状态");
                    } else if (isWifi != null
                            && NetworkInfo.State.CONNECTED == isWifi) {
                        // Wi-Fi is connected, whatever the mobile state. The same first-broadcast
                        // rule applies as in the mobile case.
                        if (firstLaunched) {
                            firstLaunched = false;
                        } else {
                            pullLastesData();
                        }
                        Log.d("trace", "WiFi网络连接成功");
                    }

                }

            }
        }
    }

    @Override
    public void checkAppVersion(Context context) {

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The channel name comes from the application meta-data and is passed to the use case
            // together with the version code.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int clientCode = info.versionCode;
            // A stored ignored version above the installed one becomes the base for the check.
            // Example: installed 10 and ignored 12 give base 12. A server answer of 12 is then
            // dropped in onNext, and 13 is passed to setAppInfo.
            final int ignoreVersion = SharedPreferencesUtils.getIgnoreUpdateVersion(context);
            if (ignoreVersion > clientCode) {
                clientCode = ignoreVersion;
            }
            final int versionCode = clientCode;
            versionUseCase.checkAppVersion(channel, clientCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AppInfo>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted follows any onNext, so updateAppView runs after
                            // setAppInfo has received a newer version, if one was sent. On error,
                            // only the loading indicator is hidden.
                            mainView.hideLoading();
                            mainView.updateAppView();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mainView.hideLoading();
                        }

                        @Override
                        public void onNext(AppInfo appInfo) {
                            if (appInfo != null) {
                                if (appInfo.getVersionCode() != ignoreVersion && appInfo.getVersionCode() > versionCode) {
                                    mainView.setAppInfo(appInfo);
                                }
                            } else {
                                // A null answer clears the view's app info. A non-null answer that
                                // is not newer leaves the previous value in place.
                                mainView.setAppInfo(null);
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no version check is started and the view is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void downloadApp(Context context, String url) {

        // The use case emits Integer progress values, and each one goes to downloadingApp.
        // Completion hides loading and reports success. An error is first passed to
        // ErrorMessageFactory and then reported as a failed download.
        versionUseCase.downloadApp(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        mainView.hideLoading();
                        mainView.downloadAppSuc();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorMessageFactory.disposeErrorMessage(throwable, new ErrorDispose());
                        mainView.downloadAppFail();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mainView.downloadingApp(integer);
                    }
                });
    }


    @Override
    public void mainShowing() {
        // The button is shown while the main page is visible; adShowing hides it for the ad page.
        mainView.regreshBarginButton(View.VISIBLE);
    }


    @Override
    public void adShowing() {
        mainView.regreshBarginButton(View.GONE);
    }


}

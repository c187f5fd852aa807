/*
 * Home screen that plays a looping background video or shows a still image, fills eleven ad slots,
 * and runs the app-update flow, with the presenter driving it through the IMainView callbacks
 * below. afterViews creates and attaches the presenter, starts the first data pull, and hands the
 * presenter pager-switch events and connectivity broadcasts. The subscription for those broadcasts
 * is released in onDestroy. Three video file constants rotate a downloaded video from temporary to
 * current to pending-delete. Pressing back twice within two seconds closes every activity and ends
 * the process.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.ant.liao.GifView;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.autoplaypager.widget.VerticalSwitchPagers;
import com.melvatro.outdoor.autoplaypager.widget.XCRoundRectImageView;
import com.melvatro.outdoor.common.widget.utils.ImageUtil;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeItemBean;
import com.melvatro.outdoor.model.beans.home.HomeItemDatas;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.impl.MainPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IMainView;
import com.melvatro.outdoor.view.manager.LetvActivityManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.android.observables.AndroidObservable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Description:首页展示界面
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IMainView {
    /**
     * Still background picture; initImageView shows it, and the video and gif paths hide it.
     */
    @ViewById(R.id.backgroundView)
    ImageView backgroundView;
    /**
     * Hidden by both the video and the image paths; initGifView sizes it to the screen below the
     * status bar.
     */
    @ViewById(R.id.gifView)
    GifView gifView;
    /**
     * Its visibility is set directly from the value passed to regreshBarginButton.
     */
    @ViewById(R.id.go_bargin_page)
    ImageView go_bargin_page;
    @ViewById(R.id.videoView)
    VideoView videoView;
    /**
     * Playback controller, replaced with a new instance on each initVideoView or playCurrentVideo
     * call and kept hidden so no controls appear over the video.
     */
    MediaController mediaco;
    /**
     * Receives the presenter as its page-switch listener in afterViews.
     */
    @ViewById(R.id.id_pagers)
    VerticalSwitchPagers verticalSwitchPagers;

    /**
     * First of eleven ad slots; loadImage and setAdsListeners map list index 0 here, and the next
     * ten slot fields take indices 1 to 10 in declaration order.
     */
    @ViewById(R.id.shl_01_v)
    XCRoundRectImageView shl_01_v;

    @ViewById(R.id.shl_02_v)
    XCRoundRectImageView shl_02_v;

    @ViewById(R.id.shr_01_v)
    XCRoundRectImageView shr_01_v;

    @ViewById(R.id.shr_02_v)
    XCRoundRectImageView shr_02_v;

    @ViewById(R.id.shr_03_v)
    XCRoundRectImageView shr_03_v;

    @ViewById(R.id.section_middle_v)
    XCRoundRectImageView section_middle_v;

    @ViewById(R.id.sbl_01_v)
    XCRoundRectImageView sbl_01_v;

    @ViewById(R.id.sbl_02_v)
    XCRoundRectImageView sbl_02_v;

    @ViewById(R.id.sbl_03_v)
    XCRoundRectImageView sbl_03_v;

    @ViewById(R.id.sbr_01_v)
    XCRoundRectImageView sbr_01_v;

    @ViewById(R.id.sbr_02_v)
    XCRoundRectImageView sbr_02_v;
    @ViewById(R.id.main_tab_button_first)
    RadioButton mainButton;
    @ViewById(R.id.main_tab_button_second)
    RadioButton interestButton;
    @ViewById(R.id.main_tab_button_third)
    RadioButton orderButton;
    @ViewById(R.id.main_tab_button_fourth)
    RadioButton mineButton;
    @ViewById(R.id.main_pager_layout_search)
    RelativeLayout main_pager_layout_search;
    /**
     * Static, so it is shared by every instance; it stays true for two seconds after the first
     * back press and is cleared on a timer thread.
     */
    private static Boolean isExit = false;
    /**
     * Created in afterViews; the connectivity callback and the update dialog clicks both call it.
     */
    private MainPresenter mainPresenter;

    /**
     * Set by the presenter through setAppInfo; updateAppView, downloadAppFail and onResume skip
     * their dialogs while it is null.
     */
    private AppInfo appInfo;

    /**
     * The connectivity broadcast subscription, released at destroy.
     */
    private Subscription connectivitySubscription;

    @Override
    @AfterViews
    public void setListeners() {

    }


    @Click(R.id.main_tab_button_first)
    void startSnowPackListActivity() {
        startActivity(new Intent(this, SnowPackListActivity_.class));
    }

    @Click(R.id.main_tab_button_second)
    void startInterestActivity() {
        startActivity(new Intent(this, InterestActivity_.class));
    }

    @Click(R.id.main_tab_button_third)
    void startOrderActivity() {
        startActivity(new Intent(this, OrderListActivity_.class));
    }

    @Click(R.id.main_tab_button_fourth)
    void startMineActivity() {
        startActivity(new Intent(this, MeActivity_.class));
    }

    @Click(R.id.main_pager_layout_search)
    void startSearchActivity() {
        startActivity(new Intent(this, SearchActivity_.class));
    }

    /**
     * Order matters: the view is attached before the first pull and before the pager listener is
     * set, so the presenter has this activity to report to.
     */
    @AfterViews
    @Override
    protected void afterViews() {
        mainPresenter = new MainPresenter();
        mainPresenter.attachView(this);
        mainPresenter.pullLastesData();
        verticalSwitchPagers.setPageSwitchListener(mainPresenter);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each connectivity broadcast is passed to the presenter with this activity as context;
        // the subscription is kept so onDestroy can unsubscribe it.
        connectivitySubscription = AndroidObservable.fromBroadcast(
                this, filter).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                mainPresenter.handleConnectivityChange(intent, MainActivity.this);
            }
        });
        mainPresenter.checkAppVersion(this);

    }

    /**
     * Hides the image and gif views and shows the video. It plays the downloaded CURRENT_VIDEO
     * file if it exists, and otherwise the bundled raw resource.
     */
    @Override
    public void initVideoView() {
        Log.d("wbk", "------initVideoView------");
        //1 隐藏背景图
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        //2 显示video view
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
        mediaco = new MediaController(this);
        if (!CommValues.CURRENT_VIDEO.exists()) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_video));
        } else {
            videoView.setVideoPath(CommValues.CURRENT_VIDEO.getAbsolutePath());
        }
        videoView.setMediaController(mediaco);
        mediaco.setMediaPlayer(videoView);
        mediaco.setVisibility(View.GONE);
        videoView.start();
        // The prepare listener is set after start(); once the player is prepared it starts
        // playback and turns on looping.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);//循环播放
            }
        });
        // On completion the source is chosen again, so a video file that now exists or is gone is
        // taken into account on the next run.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!CommValues.CURRENT_VIDEO.exists()) {
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_video));
                    videoView.start();
                } else {
                    videoView.setVideoPath(CommValues.CURRENT_VIDEO.getAbsolutePath());
                    videoView.start();
                }
            }
        });
    }

    /**
     * Installs a newly downloaded video when one waits in TTEMP_VIDEO. If there is no temp file
     * but CURRENT_VIDEO exists, that file plays. If neither exists, only the visibility changes
     * and no source is set.
     */
    @Override
    public void refreshVideoView() {
        //1 隐藏背景图
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
        //2 先判断是否存在新视频
        if (CommValues.TTEMP_VIDEO.exists()) {
            //3 放置默认视频文件
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_video));
            // The bundled video plays while the files are renamed, so the view has something to
            // show during the swap.
            videoView.start();
            //4 如果存在旧的视频，将其移为待删除视频
            if (CommValues.CURRENT_VIDEO.exists()) {
                //4.1 如果待删除的视频已经存在，先删掉该视频
                if (CommValues.DEL_VIDEO.exists()) {
                    // The old pending-delete file is removed first so the rename of the current
                    // video has a free target.
                    CommValues.DEL_VIDEO.delete();
                }
                // The renameTo results are not checked; the exists test after the temp rename
                // decides whether the new file is played.
                CommValues.CURRENT_VIDEO.renameTo(CommValues.DEL_VIDEO);
            }
            //5 将新的视频文件重命名
            CommValues.TTEMP_VIDEO.renameTo(CommValues.CURRENT_VIDEO);
            if (CommValues.CURRENT_VIDEO.exists()) {
                playCurrentVideo();
            }
        } else if (CommValues.CURRENT_VIDEO.exists()) {//如果存在，则直接播放
            playCurrentVideo();
        }
    }

    /**
     * Plays CURRENT_VIDEO with a fresh hidden controller and loops it on prepare. On completion it
     * reloads the same file path, with no switch to the bundled resource.
     */
    private void playCurrentVideo() {
        //5 准备播放的视频文件
        mediaco = new MediaController(this);
        videoView.setMediaController(mediaco);
        mediaco.setMediaPlayer(videoView);
        mediaco.setVisibility(View.GONE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);//循环播放
            }
        });
        videoView.setVideoPath(CommValues.CURRENT_VIDEO.getAbsolutePath());
        videoView.start();
        Log.d("wbk", "possible cause: 没有播放替代方案的视频，导致bug:QD-120");
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoPath(CommValues.CURRENT_VIDEO.getAbsolutePath());
                videoView.start();
            }
        });
    }

    /**
     * Forwards the ad list straight to loadImage.
     */
    @Override
    public void refreshAdLayout(HomeItemDatas adItemDatas) {
        loadImage(adItemDatas);
    }

    /**
     * 加载图片
     *
     * @param adItemDatas
     */
    public void loadImage(HomeItemDatas adItemDatas) {
        // Example: with three beans, shl_01_v, shl_02_v and shr_01_v get new images, and the other
        // eight slots keep whatever they showed before.
        Log.d("wbk", "displayImage 使用缓存--");
        // Indices 0 to 10 fill the eleven slots; a missing or null entry only skips its slot.
        if (adItemDatas != null && adItemDatas.getItemBeans() != null && adItemDatas.getItemBeans().size() > 0) {
            if (adItemDatas.getItemBeans().get(0) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(0).getUrl(), shl_01_v);
            }
            if (adItemDatas.getItemBeans().size() > 1 && adItemDatas.getItemBeans().get(1) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(1).getUrl(), shl_02_v);
            }

            if (adItemDatas.getItemBeans().size() > 2 && adItemDatas.getItemBeans().get(2) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(2).getUrl(), shr_01_v);
            }
            if (adItemDatas.getItemBeans().size() > 3 && adItemDatas.getItemBeans().get(3) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(3).getUrl(), shr_02_v);
            }
            if (adItemDatas.getItemBeans().size() > 4 && adItemDatas.getItemBeans().get(4) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(4).getUrl(), shr_03_v);
            }
            if (adItemDatas.getItemBeans().size() > 5 && adItemDatas.getItemBeans().get(5) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(5).getUrl(), section_middle_v);
            }
            if (adItemDatas.getItemBeans().size() > 6 && adItemDatas.getItemBeans().get(6) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(6).getUrl(), sbl_01_v);
            }
            if (adItemDatas.getItemBeans().size() > 7 && adItemDatas.getItemBeans().get(7) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(7).getUrl(), sbl_02_v);
            }
            if (adItemDatas.getItemBeans().size() > 8 && adItemDatas.getItemBeans().get(8) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(8).getUrl(), sbl_03_v);
            }
            if (adItemDatas.getItemBeans().size() > 9 && adItemDatas.getItemBeans().get(9) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(9).getUrl(), sbr_01_v);
            }
            if (adItemDatas.getItemBeans().size() > 10 && adItemDatas.getItemBeans().get(10) != null) {
                ImageLoader.getInstance().displayImage(adItemDatas.getItemBeans().get(10).getUrl(), sbr_02_v);
            }
            // Click listeners are attached only when the list is non-empty, after the images are
            // requested.
            setAdsListeners(adItemDatas);
        }
    }

    /**
     * Walks every index, but only indices 0 to 10 have a case, so extra beans get no slot. A null
     * bean still gets a listener, and doAction4Ads handles that case. Each listener captures its
     * own final bean, so a later call replaces the listeners with the new beans.
     */
    private void setAdsListeners(final HomeItemDatas adItemDatas) {
        if (adItemDatas != null && adItemDatas.getItemBeans() != null) {
            for (int index = 0; index < adItemDatas.getItemBeans().size(); index++) {
                final HomeItemBean itemBean = adItemDatas.getItemBeans().get(index);
                switch (index) {
                    case 0:
                        shl_01_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("lesps", "onclick --------------wbk");
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 1:
                        shl_02_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 2:
                        shr_01_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 3:
                        shr_02_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 4:
                        shr_03_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 5:
                        section_middle_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 6:
                        sbl_01_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 7:
                        sbl_02_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 8:
                        sbl_03_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 9:
                        sbr_01_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                    case 10:
                        sbr_02_v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doAction4Ads(itemBean);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Uses the bean's action string as the web address. A null bean or an empty action shows a
     * short "activity page under maintenance" toast instead.
     */
    public void doAction4Ads(HomeItemBean itemBean) {
        Log.d("wbk", "url is " + (itemBean != null ? itemBean.getAction() : null));
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getAction())) {
            startWebActivity(itemBean.getAction());
        } else {
            Toast.makeText(MainActivity.this, "活动页维护中", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动widebactivity
     *
     * @param url
     */
    public void startWebActivity(String url) {
        // The address travels to WebViewActivity_ as the "url" string extra.
        Intent intent = new Intent(MainActivity.this, WebViewActivity_.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Hides the video and gif views. The background is shown and loaded only for a non-empty url
     * with the view present; otherwise its visibility is left unchanged.
     */
    @Override
    public void initImageView(String url) {
        //1 隐藏video view
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        if (gifView != null) {
            gifView.setVisibility(View.GONE);
        }
        //2 显示背景图
        if (backgroundView == null) {
            Log.d("wbk", "backgroundView is null----");
        }
        if (!TextUtils.isEmpty(url) && backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
            Log.d("wbk", "设置背景图片 url location is " + url);
            ImageLoader.getInstance().displayImage(url, backgroundView);
        }
    }

    @Override
    public void initImageView(HomeItemDatas homeItemDatas) {
        // Only the first bean's url is used. An empty list or an empty url leaves every view as it
        // was.
        if (homeItemDatas != null && homeItemDatas.getItemBeans() != null && homeItemDatas.getItemBeans().size() > 0) {
            String url = homeItemDatas.getItemBeans().get(0).getUrl();
            if (!TextUtils.isEmpty(url)) {
                initImageView(url);
            }
        }
    }

    /**
     * Opens a fixed address in the web screen through startWebActivity.
     */
    @Click(R.id.go_bargin_page)
    void goBarginPage() {
        startWebActivity("http://10.98.28.35:8002/H5/event/go");
    }

    @Override
    public void regreshBarginButton(int visibility) {
        go_bargin_page.setVisibility(visibility);
    }

    @Override
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * A forceUpdate value of exactly 1 makes the dialog forced; any other value shows it as
     * optional.
     */
    @Override
    public void updateAppView() {
        if (appInfo != null) {
            dialogUtil.showUpdateAppDialog(appInfo.getVersionName(), appInfo.getUpdateDesc(), appInfo.getForceUpdate() == 1 ? true : false);
        }
    }

    /**
     * Closes the progress dialog, then offers the downloaded APK for install only if the file
     * exists and passes isSignedAsThisApp. Otherwise it returns silently.
     */
    @Override
    public void downloadAppSuc() {
        dialogUtil.dismissDialog();
        File apkFile = new File(ImageUtil.APP_DOWNLOAD_TEMP);
        if (apkFile.exists() && isSignedAsThisApp(apkFile)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The install intent uses a file URI with the package-archive MIME type, and needs
            // FLAG_ACTIVITY_NEW_TASK set on it.
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name, and has a signature array equal to the installed app's. Arrays.equals
     * compares element by element and in order. An unknown installed package returns false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * After a failed download, the update dialog reappears only for a forced update; an optional
     * update just closes the progress dialog.
     */
    @Override
    public void downloadAppFail() {
        dialogUtil.dismissDialog();
        if (appInfo != null && appInfo.getForceUpdate() == 1) {
            dialogUtil.showUpdateAppDialog(appInfo.getVersionName(), appInfo.getUpdateDesc(), appInfo.getForceUpdate() == 1 ? true : false);
        }
    }

    /**
     * Download progress goes straight to the dialog's progress display.
     */
    @Override
    public void downloadingApp(int progress) {
        dialogUtil.setProgress(progress);
    }


    /**
     * Click handler for the update dialogs; dialogUtil sees the click first. Confirm swaps to the
     * download dialog and starts the download 500 ms later. Cancel records this version code so it
     * can be treated as ignored.
     */
    public void on_click(View v) {
        dialogUtil.on_click(v);
        switch (v.getId()) {
            case R.id.app_update_confirm:
                dialogUtil.dismissDialog();
                dialogUtil.showDownloadAppDialog();
                // The Handler is created on the calling thread, here the UI thread, so the delayed
                // download request starts from it.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        mainPresenter.downloadApp(MainActivity.this, appInfo.getDownloadUrl());
                    }
                }, 500);
                break;
            case R.id.app_update_cancel:
                //记录取消更新的版本号
                dialogUtil.dismissDialog();
                SharedPreferencesUtils.setIgnoreUpdateVersion(this, appInfo.getVersionCode());
                break;
        }
    }
    /**
     * Sizes the gif to the screen width and the screen height minus the status bar. The status bar
     * height is read by reflection from the platform's internal dimension resource; any failure
     * leaves it at 0 and the gif gets the full height. Example: a 1920 px screen with a 75 px
     * status bar gives 1845 px.
     */
    void initGifView() {
        gifView.setGifImage(R.drawable.sking);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenHeight = outMetrics.heightPixels;
        //测量状态栏的高度
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x); //状态栏高度
            Log.d("wbk", "status bar's height is " + statusBarHeight);
        } catch (Exception e1) {
            Log.e("wbk", "get status bar height fail");
            e1.printStackTrace();
        }
        int mContentHeight = mScreenHeight - statusBarHeight;
        gifView.setShowDimension(outMetrics.widthPixels, mContentHeight);
        gifView.setGifImageType(GifView.GifImageType.COVER);
    }

    /**
     * Shows the forced update dialog again every time the screen resumes, so it comes back after
     * the user leaves and returns.
     */
    @Override
    protected void onResume() {
        if (appInfo != null && appInfo.getForceUpdate() == 1) {
            dialogUtil.showUpdateAppDialog(appInfo.getVersionName(), appInfo.getUpdateDesc(), appInfo.getForceUpdate() == 1 ? true : false);
        }
        super.onResume();
    }

    /**
     * Ends the connectivity broadcast subscription made in afterViews before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        connectivitySubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * super.onKeyDown is never called, so the default back handling does not run; back goes only
     * to exitBy2Click. Every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Example: back presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s only show the
     * exit hint twice, because the timer clears the flag at 2 s. On exit the analytics agent saves
     * its data first, then every activity is closed and the process ends.
     */
    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true;
            showShortMsg(this.getText(R.string.app_exit).toString());
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒钟后重置退出标记
        } else {//直接关闭程序
            MobclickAgent.onKillProcess(this);//杀死进程之前让umeng保存退出时的统计数据
            LetvActivityManager.getInstance().closeAllActivity();
            System.exit(0);
        }
    }
}

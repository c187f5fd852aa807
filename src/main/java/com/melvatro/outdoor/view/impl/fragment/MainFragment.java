/*
 * Home tab screen: a pull-to-refresh list whose top header is an auto-playing pager inflated by
 * hand. The presenter is created and attached in onActivityCreated, while the injected views are
 * wired in the afterViews and setListeners hooks. Loading and error callbacks from the presenter
 * end any running refresh animation, and the pager's auto-play follows onResume and onPause. Most
 * of the main view interface's callbacks are present here with empty bodies.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.autoplaypager.widget.AutoPlayPager;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.beans.home.HomeItemDatas;
import com.melvatro.outdoor.presenter.IMainPresenter;
import com.melvatro.outdoor.presenter.impl.MainPresenter;
import com.melvatro.outdoor.view.IMainView;
import com.melvatro.outdoor.view.adapter.HotListAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends BaseFragment<IMainPresenter> implements IMainView {

    @ViewById(R.id.lv_hotproducts)
    PullToRefreshListView lv_hotproducts;


    /**
     * Inner ListView taken from lv_hotproducts; the pager header is added to it rather than to the
     * pull-to-refresh wrapper.
     */
    private ListView actualListView;
    private HotListAdapter hotListAdapter;
    @ViewById(R.id.tv_error_msg)
    TextView tv_error_msg;
    @ViewById(R.id.rl_default_layout)
    RelativeLayout rl_default_layout;
    AutoPlayPager autoPlayPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate, so the presenter is attached once the host
        // activity exists; BaseFragment.onDestroy later destroys it.
        iPresenter = new MainPresenter();
        iPresenter.attachView(this);
    }

    @AfterViews
    @Override
    public void setListeners() {
        rl_default_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @AfterViews
    @Override
    protected void afterViews() {
        // The null check means the header is built and added only once per fragment instance; a
        // later call leaves the list as it is.
        if (autoPlayPager == null) {
            autoPlayPager = (AutoPlayPager) View.inflate(getActivity(), R.layout.autoscrollviewpager, null);
            actualListView = lv_hotproducts.getRefreshableView();
            // Only a pull down from the top triggers a refresh, so onPullUpToRefresh is not
            // expected to fire in this mode.
            lv_hotproducts.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            actualListView.addHeaderView(autoPlayPager);
            lv_hotproducts.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Guarded so the refresh is completed only while a pull is actually in progress; a plain
        // loading dialog leaves the list alone.
        if (lv_hotproducts.isRefreshing()) {
            lv_hotproducts.onRefreshComplete();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Finish the pull-to-refresh animation shortly after the error is shown. The activity is
        // taken now, as the fragment may be detached by the time the wait ends.
        final Activity activity = getActivity();
        // A background thread waits 300 ms, then posts back to the UI thread, since
        // onRefreshComplete touches views; the toast itself is shown at once by the super call
        // below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (lv_hotproducts.isRefreshing()) {
                                lv_hotproducts.onRefreshComplete();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        super.showError(errorMsg);
    }

    @Override
    public void initVideoView() {
    }

    @Override
    public void refreshVideoView() {
    }

    @Override
    public void initImageView(String url) {
    }

    @Override
    public void initImageView(HomeItemDatas homeItemDatas) {

    }

    @Override
    public void refreshAdLayout(HomeItemDatas adItemDatas) {
    }

    @Override
    public void regreshBarginButton(int visibility) {

    }

    @Override
    public void setAppInfo(AppInfo appInfo) {

    }

    @Override
    public void updateAppView() {

    }

    @Override
    public void downloadAppSuc() {

    }

    @Override
    public void downloadAppFail() {

    }

    @Override
    public void downloadingApp(int progress) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Null until afterViews builds it; the guard covers lifecycle calls made before that.
        if (autoPlayPager != null) {
            autoPlayPager.setIsAutoPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoPlayPager != null) {
            autoPlayPager.setIsAutoPlay(true);
        }
    }



}

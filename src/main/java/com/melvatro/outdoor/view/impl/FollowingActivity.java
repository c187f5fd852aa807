/*
 * Lists the users the current user follows, with pull-to-refresh and a follow toggle on each row.
 * afterViews attaches the presenter, installs the empty view and refresh listener, shows loading
 * and requests the list. Results come back through loadUserFollowingView, which builds the adapter
 * once and later only swaps its items. The adapter's getSetUser collection records users
 * unfollowed on this screen: cancelFollowingSuc adds to it, addFollowingSuc removes from it, and a
 * row click checks membership to decide between following again and cancelling.
 */
package com.melvatro.outdoor.view.impl;

import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.presenter.IFollowingPresenter;
import com.melvatro.outdoor.presenter.impl.FollowingPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IFollowingView;
import com.melvatro.outdoor.view.adapter.FollowingAdapter;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的关注
 */
@EActivity(R.layout.activity_my_following)
public class FollowingActivity extends BaseActivity<IFollowingPresenter> implements IFollowingView {

    @ViewById(R.id.my_following_listview)
    PullToRefreshListView refreshListView;

    /**
     * Null until the first result arrives; the follow callbacks below assume it has been built.
     */
    private FollowingAdapter followingAdapter;


    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new FollowingPresenter();
        iPresenter.attachView(this);
        // Installed before the first load so an empty result shows the logo and text instead of a
        // blank list.
        setEmptyListView();
        setListeners();
        showLoading(null);
        iPresenter.loadUserFollowing(FollowingActivity.this);
    }

    @Override
    protected void setListeners() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                iPresenter.loadUserFollowing(FollowingActivity.this);
            }
        });
    }

    @Override
    public void loadUserFollowingView(List<CommUser> commUsers) {
        // The first result creates the adapter and its click listener; later results, such as
        // pull-to-refresh, reuse it and swap in the new list.
        if (followingAdapter == null) {
            followingAdapter = new FollowingAdapter(this, commUsers);
            refreshListView.setAdapter(followingAdapter);
            followingAdapter.setFollowingButtonClickListener(new FollowingAdapter.FollowingButtonClickListener() {
                @Override
                public void onFollowingButtonClick(CommUser commUser) {
                    // Being in the set means the user was unfollowed here, so a click follows
                    // again; otherwise it cancels the follow.
                    if (followingAdapter.getSetUser().contains(commUser)) {
                        iPresenter.addFollowingUser(FollowingActivity.this, commUser);
                    } else {
                        iPresenter.cancelFollowingUser(FollowingActivity.this, commUser);
                    }
                }
            });
        } else {
            followingAdapter.setItems(commUsers);
            followingAdapter.notifyDataSetChanged();
        }
        // Replaces the loading state shown in afterViews.
        showView(refreshListView);
        // Ends the refresh indicator for both the first load and pull-to-refresh.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void cancelFollowingSuc(CommUser commUser) {
        // Marks the user as unfollowed so the row redraws and its next click follows again.
        followingAdapter.getSetUser().add(commUser);
        followingAdapter.notifyDataSetChanged();
    }

    @Override
    public void addFollowingSuc(CommUser commUser) {
        // Removing the mark makes the row show as followed again.
        followingAdapter.getSetUser().remove(commUser);
        followingAdapter.notifyDataSetChanged();
    }


    private void setEmptyListView() {
        UIEmptyView emptyView = new UIEmptyView(this);
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.following_empty));
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }
}

/*
 * Presenter contract for IFollowingView: loading the user's following list, and following or
 * unfollowing one given CommUser.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IFollowingView;
import com.umeng.comm.core.beans.CommUser;

public interface IFollowingPresenter extends IPresenter<IFollowingView> {

    public void loadUserFollowing(Context context);

    public void cancelFollowingUser(Context context , CommUser commUser);

    public void addFollowingUser(Context context , CommUser commUser);
}

/*
 * Shows a user following list and reports the user whose follow was cancelled or added.
 */
package com.melvatro.outdoor.view;

import com.umeng.comm.core.beans.CommUser;

import java.util.List;

public interface IFollowingView extends IView{
    void loadUserFollowingView(List<CommUser> userList);
    void cancelFollowingSuc(CommUser commUser);
    void addFollowingSuc(CommUser commUser);
}

package com.umeng.comm.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;

/**
 * context is null before attachContext and after detachContext.
 */
public abstract class CommunityBasePresenter {
    /**
     * Fragment or Activity Context, can be null
     */
    public Context context;
    /**
     * App database access API
     */
    public DatabaseAPI databaseAPI;
    public CommunitySDK communitySDK;


    public CommunityBasePresenter() {
        databaseAPI = DatabaseAPI.getInstance();
    }

    /**
     * Set the current activity/fragment context.
     *
     * @param context Context
     */

    public void attachContext(Context context) {
        this.context = context;
        communitySDK = CommunityFactory.getCommSDK(this.context);
    }

    /**
     * Clear the attached context
     */
    public void detachContext(){
        // communitySDK is not cleared and keeps the one from the last attach.
        this.context = null;
    }

    public boolean isActivityAlive(){
        // instanceof is false for null, so a detached or non-Activity context counts as not alive.
        if(context instanceof Activity){
           return !((Activity)context).isFinishing();
        } else {
            return false;
        }
    }
}

/*
 * Holds app-wide community state. init stores the Context in a static field and puts a
 * CommunitySDK from CommunityFactory into the instance. init must run before getCommunitySDK,
 * which otherwise returns null.
 */
package com.melvatro.outdoor.model.application;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;

public class ModelApplication {

    public static ModelApplication modelApplication;

    public static ModelApplication getInstance() {
        if (modelApplication == null) {
            modelApplication = new ModelApplication();
        }
        return modelApplication;
    }

    /**
     * Static, so every instance shares it, including ones made through the public constructor.
     */
    public static Context context;

    public void init(Context context) {
        ModelApplication.context = context;

        // 初始化 CommunitySDK 对象
        CommunitySDK commSDK = null;
        commSDK = CommunityFactory.getCommSDK(context);
        setCommunitySDK(commSDK);


    }


    private CommunitySDK communitySDK;

    public CommunitySDK getCommunitySDK() {
        return communitySDK;
    }

    public void setCommunitySDK(CommunitySDK communitySDK) {
        this.communitySDK = communitySDK;
    }


    public ModelApplication() {
    }


}

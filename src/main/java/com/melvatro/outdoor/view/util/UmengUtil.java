package com.melvatro.outdoor.view.util;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Share through the Umeng social service. One controller serves the whole app, so the SSO
 * handlers that a share sets up can be found again in onActivityResult.
 */
public final class UmengUtil {

    private static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private UmengUtil() {
    }

    public static UMSocialService getmController() {
        return mController;
    }

    /**
     * Opens the share panel for a page. The title is already part of content (see
     * umeng_share_content), so the shared text is the content followed by the page url.
     */
    public static void share(Activity activity, String title, String content, String url) {
        mController.setShareContent(content + " " + url);
        mController.openShare(activity, null);
    }
}

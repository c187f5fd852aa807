/*
 * Holds app-wide static state: the Context, three video directories under the cache directory, and
 * paging defaults. inflateContext must run before the File fields are used, since they stay null
 * until it stores the Context, builds the three paths and fills the shared DeviceInfo with screen
 * size and status bar height.
 */
package com.melvatro.outdoor.model.util.values;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.melvatro.outdoor.model.beans.DeviceInfo;

import java.io.File;
import java.lang.reflect.Field;

public class CommValues {

    public static final String TAG = "lesps";

    /**
     * Set only by inflateContext; the other static methods take their Context as an argument.
     */
    private static Context CONTEXT;

    public static DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }

    /**
     * 缓存存储目录，位于context.getCacheDir()之下
     */
    public static File CURRENT_VIDEO = null;
    public static File TTEMP_VIDEO = null;
    public static File DEL_VIDEO = null;

    public static void inflateContext(Context context) {
        CONTEXT = context;
        // These File objects only name paths under the cache directory; no directory is created
        // here.
        CURRENT_VIDEO = new File(CONTEXT.getCacheDir(), "/video/lesking");
        TTEMP_VIDEO = new File(CONTEXT.getCacheDir(), "/video/lesking_tmp");
        DEL_VIDEO = new File(CONTEXT.getCacheDir(), "/video/lesking_del");
        Log.d("wbk", "CacheDir location at " + CURRENT_VIDEO.getAbsolutePath());
        initScreenInfo(CONTEXT);
        getDeviceInfo().setStatusBarHeight(getStatusBarHeight(CONTEXT));
    }

    /**
     * Looks up the status_bar_height resource id in com.android.internal.R$dimen by reflection and
     * converts it to pixels for this context; any failure is logged and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
            Log.d("wbk", "status bar's height is " + result);
        } catch (Exception e1) {
            Log.e("wbk", "get status bar height fail");
            e1.printStackTrace();
        }
        return result;
    }

    public static void initScreenInfo(Context context){
        WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display size in pixels, which DeviceInfo then keeps as
        // width and height.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        getDeviceInfo().setScreenWidth(outMetrics.widthPixels);
        getDeviceInfo().setScreenHeight(outMetrics.heightPixels);
    }


    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_FIRST_PAGE = 0;

    public static final String BARGIN_PAGE_URL = "http://10.98.28.35:8002/H5/event/go";
}

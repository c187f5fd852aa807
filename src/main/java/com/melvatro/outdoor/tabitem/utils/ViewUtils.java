/*
 * Static helper that reads the screen width in pixels from the context's current display metrics.
 */
package com.melvatro.outdoor.tabitem.utils;

import android.content.Context;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The screen width in pixels.
     */
    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

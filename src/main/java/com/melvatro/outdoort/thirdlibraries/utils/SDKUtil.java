/*
 * Converts density-independent sizes to pixels using the display metrics of the given Context's
 * resources.
 */
package com.melvatro.outdoort.thirdlibraries.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display helpers.
 */
public final class SDKUtil {

    private SDKUtil() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getPixelByDip(Context context, int dip) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }
}

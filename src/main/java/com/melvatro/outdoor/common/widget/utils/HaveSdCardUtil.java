/*
 * Reports whether external storage is mounted with read and write access by comparing its state
 * string to MEDIA_MOUNTED.
 */
package com.melvatro.outdoor.common.widget.utils;

import android.os.Environment;

public class HaveSdCardUtil {
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}

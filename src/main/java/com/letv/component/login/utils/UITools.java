/*
 * Small UI helpers: short toasts from a resource id or from text, and hiding the soft keyboard for
 * whichever view in the activity has focus.
 */
package com.letv.component.login.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 界面提示工具
 */
public final class UITools {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftkeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

/*
 * Keeps one shared popup and toggles it. A call while it is showing dismisses it and clears the
 * reference. Any other call builds a new 70dip-wide popup around the given content and drops it
 * below the anchor.
 */
package com.melvatro.outdoor.common.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvatro.outdoor.common.widget.R;
import com.melvatro.outdoort.thirdlibraries.utils.SDKUtil;

public class PopupWindowUtil {
    private static PopupWindow popupWindow;

    public static void createPopupWindow(Context context, View contentView, View anchor) {
        // A popup that was closed by an outside touch is no longer showing, so the next call
        // builds a fresh one instead of dismissing.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            int mWidth = SDKUtil.getPixelByDip(context, 70);
            int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(contentView, mWidth, mHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Gives the window a background so that touches outside it can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(anchor);
        }
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

}

/*
 * FrameLayout subclass used as a layout root, adding nothing beyond the XML constructor.
 */
package com.letv.component.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 登录页根布局(加载/出错提示的容器)
 */
public class PublicLoadLayout extends FrameLayout {

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

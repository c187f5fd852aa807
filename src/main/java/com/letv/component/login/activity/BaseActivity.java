/*
 * Base activity for the login screens that plays a slide-in animation pair on creation and the
 * reverse pair on finish.
 */
package com.letv.component.login.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.letv.component.login.R;
import com.letv.component.login.view.PublicLoadLayout;

/**
 * 基础类
 */
public abstract class BaseActivity extends FragmentActivity {
    /*** 检错信息提示框支持根布局 **/
    public PublicLoadLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed right after super.onCreate so the entering transition replaces the default one.
        overridePendingTransition(R.anim.in_from_right_outdoor, R.anim.out_to_left_outdoor);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit transition is overridden.
        overridePendingTransition(R.anim.in_from_left_outdoor,
                R.anim.out_to_right_outdoor);
    }
}

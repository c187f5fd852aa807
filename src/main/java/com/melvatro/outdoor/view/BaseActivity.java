/*
 * Base for the app's FragmentActivity screens, typed by their presenter. onCreate builds the
 * DialogUtil and registers the activity with LetvActivityManager under its simple class name.
 * onResume and onPause report to MobclickAgent, and onDestroy calls the presenter's destory.
 * Starting and finishing activities adds slide transitions. The toast and dialog helpers match
 * IView's methods, so subclasses that declare IView inherit them.
 */
package com.melvatro.outdoor.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.presenter.IPresenter;
import com.melvatro.outdoor.view.manager.LetvActivityManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<T extends IPresenter> extends FragmentActivity {

    /**
     * Subclasses assign this; it may stay null, which onDestroy allows for.
     */
    protected T iPresenter;


    /**
     * Created in onCreate. finish and the loading helpers use it, so they must not run before
     * onCreate.
     */
    protected DialogUtil dialogUtil;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", "当前类名：" + getClass().getSimpleName());
        dialogUtil = new DialogUtil(this);
        LetvActivityManager.getInstance().addActivity(getClass().getSimpleName(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean cancel_flag = false;
        // Back always finishes and consumes the event instead of the default back handling; other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回
            finish();
            cancel_flag = true;
        } else {
            cancel_flag = super.onKeyDown(keyCode, event);
        }
        return cancel_flag;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applied right after the start, so the new screen slides in from the right and this one
        // out to the left.
        overridePendingTransition(R.anim.in_from_right_outdoor, R.anim.out_to_left_outdoor);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right_outdoor, R.anim.out_to_left_outdoor);
    }

    @Override
    public void finish() {
        super.finish();
        // Dismisses any dialog DialogUtil is showing before the window closes, then plays the
        // reverse slide.
        dialogUtil.dismissDialog();
        overridePendingTransition(R.anim.in_from_left_outdoor, R.anim.out_to_right_outdoor);
    }
    @Override
    protected void onDestroy() {
        // The presenter is released before the framework's own teardown.
        if (iPresenter != null) {
            iPresenter.destory();
        }
        super.onDestroy();
    }

    public void showShortMsg(int resId) {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    public void showShortMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showShortMsg, but the toast is centred on screen.
     */
    public void showShortMsgIncenter(int resId) {
        Toast mToast = Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void showShortMsgIncenter(String errorMsg) {
        Toast mToast = Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }


    public void showLoading(String loadingMsg) {
        // A null or empty message falls back to DialogUtil's default loading dialog.
        if (TextUtils.isEmpty(loadingMsg)) {
            dialogUtil.showLoadingDialog();
        } else {
            dialogUtil.showLoadingDialog(loadingMsg);
        }
    }

    public void showRightLoading(String okMsg) {
        dialogUtil.showOkDialog(okMsg);
    }


    public void showWrongLoading(String wrongMsg) {
        dialogUtil.showFailDialog(wrongMsg);
    }

    public void hideLoading() {
        dialogUtil.dismissDialog();
    }

    /**
     * Errors appear as a short toast, not a dialog.
     */
    public void showError(String errorMsg) {
        showShortMsg(errorMsg);
    }



    /**
     * Hooks for subclasses; this class itself never calls them.
     */
    protected abstract void afterViews();

    protected abstract void setListeners();
}

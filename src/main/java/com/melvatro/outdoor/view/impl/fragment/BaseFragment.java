/*
 * Shared base for the app's fragments: it holds a presenter of type T that each subclass creates
 * and attaches, and destroys that presenter when the fragment is destroyed. A DialogUtil bound to
 * the host activity is built in onCreate, so the loading, ok, fail and dismiss helpers can only be
 * used from onCreate onward. Starting an activity also plays a slide-in-from-right transition, and
 * subclasses supply afterViews and setListeners to set up their views.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.presenter.IPresenter;

public abstract class BaseFragment<T extends IPresenter> extends Fragment {

    /**
     * Left null here; each subclass assigns it, and onDestroy skips the destory call while it is
     * still null.
     */
    public T iPresenter;
    protected DialogUtil dialogUtil;

    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dialogUtil = new DialogUtil(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (iPresenter != null) {
            iPresenter.destory();
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right_outdoor, R.anim.out_to_left_outdoor);
    }

    protected abstract void afterViews();

    protected abstract void setListeners();

    /**
     * A null or empty message shows the dialog's default text instead of a blank one.
     */
    public void showLoading(String loadingMsg) {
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

    public void showError(String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}

/*
 * Settings screen that shows two stored on/off preferences, push notifications and automatic
 * location, as toggle switches and writes each change back through the presenter. Once the views
 * are bound, the presenter is created and attached, the stored values switch toggles on, the
 * presenter is asked to report the cache size, and only then are the toggle listeners attached.
 * Clearing the cache goes through a confirm dialog whose buttons are handled in on_click, which
 * clears the data through the presenter and shows a size of zero.
 */
package com.melvatro.outdoor.view.impl;

import android.view.View;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.togglebutton.zcw.togglebutton.ToggleButton;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.presenter.ISetupPresenter;
import com.melvatro.outdoor.presenter.impl.SetupPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.ISetupView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置
 */
@EActivity(R.layout.activity_setup)
public class SetupActivity extends BaseActivity<ISetupPresenter> implements ISetupView {

    @ViewById(R.id.setup_notifications_switch)
    ToggleButton notificationsToggle;

    @ViewById(R.id.setup_location_switch)
    ToggleButton locationToggle;

    @ViewById(R.id.setup_cache_size)
    TextView cacheSize;

    private DialogUtil dialogUtil;

    @Override
    @AfterViews
    protected void afterViews() {
        // The presenter must exist and be attached before the preference reads below, because
        // those reads go through it.
        iPresenter = new SetupPresenter();
        iPresenter.attachView(this);
        boolean pushNoti = iPresenter.getBooleanSharedpreferencesData(this, "PUSH_NOTIFICATIONS");
        // Toggles are only ever switched on here, never off, so a false stored value leaves the
        // switch in its layout default state.
        if(pushNoti){
            notificationsToggle.setToggleOn();
        }
        boolean autoLocationSwh = iPresenter.getBooleanSharedpreferencesData(this, "AUTO_LOCATION");
        if(autoLocationSwh){
            locationToggle.setToggleOn();
        }
        // The presenter replies through showCacheSize(double) on this view.
        iPresenter.showCacheSize();
        // Listeners are attached after the stored states are applied, so no save callback is
        // registered yet while setToggleOn runs.
        setListeners();
    }

    @Override
    protected void setListeners() {
        notificationsToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                iPresenter.saveSharedpreferencesData(SetupActivity.this, "PUSH_NOTIFICATIONS", on);
            }
        });
        locationToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                iPresenter.saveSharedpreferencesData(SetupActivity.this, "AUTO_LOCATION", on);
            }
        });
    }

    /**
     * Five views are bound to this handler, but only the clear-cache row has a case, so clicks on
     * the others do nothing.
     */
    @Click({R.id.setup_cache_size, R.id.setup_clear_cache, R.id.setup_protocol, R.id.setup_use_statement, R.id.setup_about_us})
    public void viewClicked(View view){
        switch (view.getId()){
            case R.id.setup_clear_cache:
                // The dialog helper is created on first use and then reused, and on_click reads
                // dialogUtil.dialog from this same instance.
                if(dialogUtil == null){
                   dialogUtil = new DialogUtil(this);
                }
                dialogUtil.showConfirmDialog(getText(R.string.setup_clear_cache_confirm).toString());
                break;
        }
    }

    @Override
    public void showCacheSize(double cacheSize) {
        // Appends "M" to the value, e.g. 2.5 shows as "2.5M" and the 0 passed after clearing shows
        // as "0.0M".
        this.cacheSize.setText(cacheSize + "M");
    }

    /**
     * Handles the confirm dialog's cancel and confirm buttons, so it relies on dialogUtil having
     * been created in viewClicked.
     */
    public void on_click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dialogUtil.dialog.cancel();
                break;
            case R.id.dialog_confirm:
                // The dialog closes before the cache is cleared, and the zero size is set directly
                // here instead of being asked of the presenter again.
                dialogUtil.dialog.cancel();
                iPresenter.clearCacheData();
                showShortMsg(R.string.setup_clear_cache_suc);
                showCacheSize(0);
                break;
            default:
                break;
        }
    }

}

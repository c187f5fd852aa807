/*
 * Shows the app's version name and a statement line on an about screen; AndroidAnnotations binds
 * the layout and the annotated views and then calls afterViews, which fills both text views.
 */
package com.melvatro.outdoor.view.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.view.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewById(R.id.activity_about_app_version)
    TextView versionVew;

    @ViewById(R.id.activity_about_app_stat)
    TextView statView;

    @AfterViews
    @Override
    protected void afterViews() {
        versionVew.setText(getVersion());
        // The statement text is shown with an "@" in front.
        statView.setText("@" + getString(R.string.app_statement));
        setListeners();
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Reads versionName for this package from the PackageManager and puts the about_version_name
     * label in front of it; any exception, such as the package not being found, yields the
     * can_not_find_version_name text instead.
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            version = getString(R.string.about_version_name) + versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = getString(R.string.can_not_find_version_name);
        }
        return version;
    }
}

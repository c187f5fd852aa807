/*
 * Backs the settings screen: reads and writes boolean preferences through SharedPreferencesUtils,
 * and reports or clears the size of the image loader's disk cache. Only showCacheSize uses the
 * attached view, so attachView must run before it.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.melvatro.outdoor.presenter.ISetupPresenter;
import com.melvatro.outdoor.view.ISetupView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;

public class SetupPresenter implements ISetupPresenter {

    private ISetupView setupView;

    @Override
    public void resume() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void attachView(ISetupView view) {
        setupView = view;

    }

    @Override
    public boolean getBooleanSharedpreferencesData(Context context, String key) {
        // A missing key reads as true, so a setting counts as on until it is saved as false.
        return SharedPreferencesUtils.getSharedPreferences(context, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    @Override
    public void saveSharedpreferencesData(Context context, String key, Object value) {
        SharedPreferencesUtils.addSharedpreferencesData(context, key, value);

    }

    @Override
    public void showCacheSize() {
        // 缓存目录
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        // 所有文件大小
        long totalCacheSize = 0;
        // listFiles returns null if the directory is missing or unreadable, which leaves the total
        // at 0. Only the directory's direct entries are summed, each by its File.length().
        File[] subFiles = file.listFiles();
        if (subFiles != null) {
            for (File subFile : subFiles) {
                totalCacheSize += subFile.length();
            }
        }
        // 格式化大小单位
        double allCacheinfo = new BigDecimal(totalCacheSize / (1024.0 * 1024.0))
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        setupView.showCacheSize(allCacheinfo);

    }

    /**
     * Empties the image loader's disk cache, the directory showCacheSize measures. The shown size
     * isn't updated, so call showCacheSize again afterwards.
     */
    @Override
    public void clearCacheData() {
        // 清除缓存
        ImageLoader.getInstance().clearDiskCache();

    }
}

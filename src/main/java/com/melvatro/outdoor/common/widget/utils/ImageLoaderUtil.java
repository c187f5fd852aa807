/*
 * Sets up Universal Image Loader. getSimpleConfig builds a global configuration with memory
 * caching and a disk cache under an app cache folder. The display options show one placeholder
 * drawable while loading, on failure and for empty URIs.
 */
package com.melvatro.outdoor.common.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvatro.outdoor.common.widget.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderUtil {
    /**
     * Relative folder name resolved by StorageUtils.getOwnCacheDirectory into the disk cache
     * directory.
     */
    public static final String CACHE_PATH = ".letvsport/imageloader/Cache";

    /**
     * 加载默认配置
     * @param context
     * @return
     */
    public static ImageLoaderConfiguration getSimpleConfig(Context context) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, CACHE_PATH);
        // The memory cache holds weak references and keeps one size per image URI. Tasks run
        // newest-first (LIFO) on threads of priority 3 (NORM_PRIORITY 5 minus 2). Disk files are
        // named by an MD5 of the URI, and debug logs are written.
        return new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(displayImageOptions)
                .writeDebugLogs()
                .build();
    }

    /**
     * 默认图片加载配置
     * @return
     */
    public static DisplayImageOptions getImageDisPlayOptions() {
        return getImageDisPlayOptionsBuilder().build();
    }

    /**
     * 获取DisplayImageOptionsBuilder
     * @return
     */
    public static DisplayImageOptions.Builder getImageDisPlayOptionsBuilder() {
        // Returns the unbuilt builder so callers can change options before build(). RGB_565 uses 2
        // bytes per pixel, against 4 for ARGB_8888, and EXIF orientation is applied.
        return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_default_img)
                .showImageOnFail(R.drawable.ic_default_img).showImageOnLoading(R.drawable.ic_default_img).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565);
    }
}

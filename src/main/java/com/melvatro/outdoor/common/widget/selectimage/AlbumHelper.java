package com.melvatro.outdoor.common.widget.selectimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore, grouped by album, newest first.
 */
public class AlbumHelper {

    private static final AlbumHelper helper = new AlbumHelper();

    private ContentResolver contentResolver;
    private List<ImageBucket> buckets;

    public static AlbumHelper getHelper() {
        return helper;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * The albums are read once and then kept, with their items' selected flags; refresh reads them
     * again.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A missing media provider answers null: then there are no albums.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(cursor.getString(2));
                ImageBucket bucket = bucketMap.get(cursor.getString(1));
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucketMap.put(cursor.getString(1), bucket);
                }
                bucket.imageList.add(item);
            }
            cursor.close();
        }
        buckets = new ArrayList<ImageBucket>(bucketMap.values());
        return buckets;
    }
}

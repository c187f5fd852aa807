package com.melvatro.outdoor.common.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's file places under external storage, and image helpers.
 */
public final class ImageUtil {

    /** The external storage root; the app's own files are under its ".letvsport" folder. */
    public static final String ROOT_PATH_CACHE = Environment.getExternalStorageDirectory().getPath();
    /** Where the camera and the cropper put a new head portrait. */
    public static final String IMAGE_FILE_NAME_TEMP = ROOT_PATH_CACHE + "/.letvsport/images/head_portrait_temp.jpg";
    /** Where a new version of the app is downloaded to. */
    public static final String APP_DOWNLOAD_TEMP = ROOT_PATH_CACHE + "/.letvsport/download/melvatro_outdoor.apk";

    private ImageUtil() {
    }

    /**
     * Returns the file at path, with its folders made; the file itself is left to its writer.
     */
    public static File createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * The file name in dir, dir taken from ROOT_PATH_CACHE (e.g. "/.letvsport/images/").
     */
    public static File createFile(String dir, String name) {
        return createFile(ROOT_PATH_CACHE + dir + name);
    }

    /**
     * Writes a JPEG copy of the picture at srcPath, halved until no side is longer than the
     * screen's longer side, to "/.letvsport/images/" + destName, and returns that path. A picture
     * that cannot be read leaves no file there.
     */
    public static String compressImage(Context context, String srcPath, String destName) {
        File dest = createFile("/.letvsport/images/", destName);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap != null) {
            try {
                OutputStream out = new FileOutputStream(dest);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            } catch (IOException e) {
                Log.e("ImageUtil", "compress " + srcPath + " failed", e);
            }
            bitmap.recycle();
        }
        return dest.getPath();
    }

    /**
     * Deletes the file or the folder with all it holds.
     */
    public static void deleteRecursive(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child.getPath());
            }
        }
        file.delete();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Three-level bitmap cache for remote images. The first level is an in-memory LruCache keyed by
 * URL. The second is files in a lepay_images folder under the app cache directory, named by the
 * MD5 hex of the URL. The third is download from the network. Each level is a separate call, so
 * the caller chooses the order and stores decoded bitmaps with addBitmapToMemCache. Disk reads
 * refresh a file's modification time, which flush uses to delete least recently used files once
 * the folder exceeds 10 MB.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.letv.lepaysdk.utils.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片（银行图标）缓存：内存 LruCache + 缓存目录下的文件 + 网络下载
 */
public class ImageCache {

	/**
	 * 10 MB limit, enforced only when flush runs.
	 */
	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;

	private static ImageCache sInstance;
	private final LruCache<String, Bitmap> mMemCache;
	private final File mDiskDir;

	private ImageCache(Context context) {
		// The memory budget is an eighth of the VM's maximum heap in bytes, matched by sizeOf
		// returning each bitmap's byte count. For example, a 256 MB heap gives 32 MB.
		mMemCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mDiskDir = new File(context.getCacheDir(), "lepay_images");
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageCache(context.getApplicationContext());
		}
		return sInstance;
	}

	public Bitmap getBitmapFromMemCache(String url, int maxWidth, int maxHeight) {
		return mMemCache.get(url);
	}

	public void addBitmapToMemCache(String url, Bitmap bitmap) {
		// Null bitmaps are skipped, because LruCache does not accept null values.
		if (bitmap != null) {
			mMemCache.put(url, bitmap);
		}
	}

	public Bitmap getBitmapFromDiskCache(String url, int maxWidth, int maxHeight) {
		File f = diskFile(url);
		if (!f.exists()) {
			return null;
		}
		// Touching the file marks it as recently used for flush's oldest-first deletion.
		f.setLastModified(System.currentTimeMillis());
		return decode(f, maxWidth, maxHeight);
	}

	/** 下载到磁盘缓存后解码，失败返回 null */
	public Bitmap getBitmapFromNetwork(String url, int maxWidth, int maxHeight) {
		File f = diskFile(url);
		// Downloads into a .tmp file and renames it only after a full copy, so a partial download
		// is never found under the real name.
		File tmp = new File(f.getPath() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any code other than 200 returns null without creating a file.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// Creates the cache folder on the first download.
				mDiskDir.mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			} finally {
				conn.disconnect();
			}
			tmp.renameTo(f);
		} catch (Exception e) {
			LOG.logE("download " + url + ": " + e);
			tmp.delete();
			return null;
		}
		return decode(f, maxWidth, maxHeight);
	}

	/** 磁盘缓存超出上限时删除最久未用的文件 */
	public void flush() {
		File[] files = mDiskDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		// Deletes the oldest files until the total is within the limit. For example, 12 MB in four
		// 3 MB files removes only the oldest one, leaving 9 MB.
		for (int i = 0; total > DISK_CACHE_SIZE && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}

	private File diskFile(String url) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Signum 1 keeps the number positive. Leading zero bytes are dropped, so a name can be
			// shorter than 32 hex characters.
			return new File(mDiskDir, new BigInteger(1, md5).toString(16));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 按 maxWidth/maxHeight 取 2 的幂缩小解码 */
	private static Bitmap decode(File f, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), opts);
		opts.inSampleSize = 1;
		// If either limit is zero or negative, the image is decoded at full size.
		if (maxWidth > 0 && maxHeight > 0) {
			// Doubles inSampleSize while the next halving still meets both limits. For example,
			// 1000x800 with limits 200x200 gives 4 (250x200), since 8 would give 125x100.
			while (opts.outWidth / (opts.inSampleSize * 2) >= maxWidth && opts.outHeight / (opts.inSampleSize * 2) >= maxHeight) {
				opts.inSampleSize *= 2;
			}
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getPath(), opts);
	}
}

/*
 * Loads a picture by url in three steps: a static memory cache of soft references, then the saved
 * file, then a download on a new thread. The first two steps return the bitmap at once. Only the
 * third returns null and later calls ImageCallback on the main thread. A successful download is
 * written to savePath so that later calls find it on disk.
 */
package com.eldero.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 网络图片加载类：先取内存缓存，再取本地文件，都没有时在子线程下载并保存到本地
 */
public class PicUtil {

	/**
	 * Static, so every PicUtil instance shares the entries, keyed by url; access is synchronised
	 * on the map itself.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 加载图片
	 * @param imageUrl 图片地址
	 * @param savePath 本地保存的文件路径
	 * @param callback 下载完成后在主线程回调（失败时图片为null）
	 * @return 已缓存的图片，没有时返回null
	 */
	public Bitmap loadNetPic(final String imageUrl, final String savePath, final ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			// get is checked because the collector may clear a soft reference; a cleared entry
			// falls through to the file.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// A file that exists but fails to decode leads to a fresh download.
		if (new File(savePath).isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(savePath);
			if (bitmap != null) {
				cache(imageUrl, bitmap);
				return bitmap;
			}
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] data = HttpUtil.getBytes(imageUrl);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null) {
						File file = new File(savePath);
						// Saved only after a successful decode; FileUtil.write creates the parent
						// folders.
						FileUtil.write(data, file.getParent(), file.getName());
						cache(imageUrl, bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				// The callback always runs on the main thread, with null when the download or the
				// decode failed.
				mainHandler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(result);
					}
				});
			}
		}.start();
		// Null tells the caller to wait for the callback.
		return null;
	}

	private static void cache(String imageUrl, Bitmap bitmap) {
		synchronized (imageCache) {
			imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
		}
	}

	/** 图片加载完成回调 */
	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);
	}
}

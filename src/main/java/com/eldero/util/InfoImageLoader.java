package com.eldero.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 列表图片加载：先取内存，再取本地文件，都没有时后台下载保存到本地后回调
 */
public class InfoImageLoader {
	private static InfoImageLoader instance;
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized InfoImageLoader getInstance() {
		if (instance == null) {
			instance = new InfoImageLoader();
		}
		return instance;
	}

	/** 返回已缓存的图片；没有时返回null，下载完成后在主线程回调 */
	public Bitmap loadBitmap(final String imagePath, final String imageUrl, final ImageView view, final ImageCallback callback) {
		SoftReference<Bitmap> reference = imageCache.get(imagePath);
		Bitmap bitmap = reference == null ? null : reference.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		if (bitmap != null) {
			imageCache.put(imagePath, new SoftReference<Bitmap>(bitmap));
			return bitmap;
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bm = download(imageUrl, imagePath);
				handler.post(new Runnable() {
					public void run() {
						if (bm != null) {
							imageCache.put(imagePath, new SoftReference<Bitmap>(bm));
						}
						callback.imageLoaded(bm, imageUrl, view);
					}
				});
			}
		}.start();
		return null;
	}

	/** 下载图片保存到imagePath并解码 */
	private static Bitmap download(String imageUrl, String imagePath) {
		try {
			File file = new File(imagePath);
			file.getParentFile().mkdirs();
			InputStream in = new URL(imageUrl).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			return BitmapFactory.decodeFile(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap imagebm, String imageUrl, ImageView view);
	}
}

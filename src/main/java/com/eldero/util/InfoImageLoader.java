/*
 * A lazily created singleton that wraps one PicUtil and adapts its callback, passing the url and
 * the target ImageView back unchanged with the bitmap. In the callback the bitmap is null when
 * loading failed. A non-null return means the image was already cached, and no callback follows.
 */
package com.eldero.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.eldero.platform.utils.PicUtil;

/**
 * 列表图片加载：先取内存，再取本地文件，都没有时后台下载保存到本地后回调
 */
public class InfoImageLoader {
	private static InfoImageLoader instance;
	private final PicUtil picUtil = new PicUtil();

	public static synchronized InfoImageLoader getInstance() {
		if (instance == null) {
			instance = new InfoImageLoader();
		}
		return instance;
	}

	/** 返回已缓存的图片；没有时返回null，下载完成后在主线程回调 */
	public Bitmap loadBitmap(String imagePath, final String imageUrl, final ImageView view, final ImageCallback callback) {
		return picUtil.loadNetPic(imageUrl, imagePath, new PicUtil.ImageCallback() {
			public void imageLoaded(Bitmap bitmap) {
				callback.imageLoaded(bitmap, imageUrl, view);
			}
		});
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap imagebm, String imageUrl, ImageView view);
	}
}

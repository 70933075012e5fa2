/*
 * A separate, lazily created singleton of the same loader; because PicUtil's memory cache is
 * static, both loaders share bitmaps.
 */
package com.eldero.util;

/**
 * 列表首条大图的图片加载，与InfoImageLoader相同
 */
public class InfoFitstImageLoader extends InfoImageLoader {
	private static InfoFitstImageLoader instance;

	public static synchronized InfoFitstImageLoader getInstance() {
		if (instance == null) {
			instance = new InfoFitstImageLoader();
		}
		return instance;
	}
}

/*
 * Delegates to FileUtils.getArticle, so an article saved offline and one cached while browsing
 * share one path.
 */
package com.eldero.util;

/**
 * 离线下载文件路径：离线下载的正文与在线浏览共用文章缓存
 */
public class OffLineFileUtil {

	/** 离线正文路径(资源ID，信息ID) */
	public static String getArticle(int resId, String infoId) {
		return FileUtils.getArticle(resId, infoId);
	}
}

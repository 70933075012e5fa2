/*
 * Shared helpers for the home and article screens: a one-based page counter for the banner pager
 * and the local and network locations of an article image.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.util.Constants;
import com.eldero.util.FileUtils;

/**
 * 首页及正文的公用方法
 */
public class Homemethod {

	/** 轮播图页码（从1开始） */
	public void pagerselectNumber(int position, TextView numberView, int pageCount, Activity activity) {
		// Only position is used; pager index 0 shows as 1.
		numberView.setText(String.valueOf(position + 1));
	}

	/** 文章图片的本地缓存路径（列表页保存的文件） */
	public String getPicPath(String picUrl, String resId, String infoId) {
		return Constants.SYSTEM_ARTICLEPATH + "/res" + resId + "/info" + infoId + "/"
				+ FileUtils.changeUrltoPath(picUrl) + ".jpg";
	}

	/** 文章图片的网络地址（接口返回的即为完整地址） */
	public String getNetPicPath(String picUrl) {
		return picUrl;
	}
}

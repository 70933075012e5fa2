/*
 * Formats epoch milliseconds as a date, or as a date with minutes. Each call creates a new
 * SimpleDateFormat in the default time zone and locale, so no formatter is shared between threads.
 */
package com.eldero.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具类（参数为毫秒）
 */
public class TimeConvert {

	/** 毫秒转为 yyyy-MM-dd */
	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** 毫秒转为 yyyy-MM-dd HH:mm */
	public static String format2Date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}

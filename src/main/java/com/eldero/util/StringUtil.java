/*
 * Small string helpers: requestResult turns an empty reply into the outime marker, and calNum
 * counts GBK bytes.
 */
package com.eldero.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串处理工具类
 */
public class StringUtil {

	/** 处理请求结果：请求失败（HttpUtil返回空）时为"outime"，否则为去掉首尾空白的内容 */
	public static String requestResult(String result) {
		// A null result throws NullPointerException; a reply made only of whitespace counts as a
		// failure.
		if ("".equals(result.trim())) {
			return "outime";
		}
		return result.trim();
	}

	/** null转为空字符串 */
	public static String changNullToString(String str) {
		return str == null ? "" : str;
	}

	/** 计算字数：汉字计2，字母数字计1 */
	public static int calNum(String str) throws UnsupportedEncodingException {
		// GBK uses two bytes per Chinese character and one per ASCII character, so ab followed by
		// one Chinese character gives 4.
		return str.getBytes("GBK").length;
	}
}

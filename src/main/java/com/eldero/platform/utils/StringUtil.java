/*
 * Converts full-width characters to half-width by code arithmetic and leaves all other characters
 * unchanged.
 */
package com.eldero.platform.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** 全角字符转半角字符 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				// Codes 65281 to 65374 shift down by 65248, so 65313 becomes 65.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}

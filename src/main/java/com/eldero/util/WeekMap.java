/*
 * Builds a two-way lookup between the day indexes "0" to "6", with "0" as Monday and "6" as
 * Sunday, and the Chinese weekday names; each call makes a new map.
 */
package com.eldero.util;

import java.util.HashMap;

public class WeekMap {
	public HashMap<String,String> getWeekMap(){
		HashMap<String, String> weekMap = new HashMap<String,String>();
		weekMap.put("0", "星期一");
		weekMap.put("1", "星期二");
		weekMap.put("2", "星期三");
		weekMap.put("3", "星期四");
		weekMap.put("4", "星期五");
		weekMap.put("5", "星期六");
		weekMap.put("6", "星期日");
		
		weekMap.put("星期一", "0");
		weekMap.put("星期二", "1");
		weekMap.put("星期三", "2");
		weekMap.put("星期四", "3");
		weekMap.put("星期五", "4");
		weekMap.put("星期六", "5");
		weekMap.put("星期日", "6");
		return weekMap;
	}
}

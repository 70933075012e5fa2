/*
 * Maps the "weatherinfo" object of a weather response either into a six-day CityWeather or into a
 * CurrentWeather holding only the temperature. Both methods catch JSONException and still return
 * the entity. Callers therefore always get a non-null object, and every field stays null when the
 * string or the "weatherinfo" key cannot be read.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气数据解析（天气接口返回 {"weatherinfo":{...}}）
 */
public class ParserWeather {

	/**
	 * 解析六天的天气预报；解析失败时返回空的实体
	 */
	public CityWeather parserWeatherJson(String json) {
		CityWeather cityWeather = new CityWeather();
		try {
			JSONObject info = new JSONObject(json).getJSONObject("weatherinfo");
			// optString never throws, so once weatherinfo is found every text field is set, to an
			// empty string when its key is absent.
			cityWeather.setC_Name(info.optString("city"));
			cityWeather.setC_Day(info.optString("date_y"));
			cityWeather.setC_Week(info.optString("week"));
			cityWeather.setC_wind_today(info.optString("wind1"));
			cityWeather.setC_Temp_today(info.optString("temp1"));
			cityWeather.setC_Temp_2(info.optString("temp2"));
			cityWeather.setC_Temp_3(info.optString("temp3"));
			cityWeather.setC_Temp_4(info.optString("temp4"));
			cityWeather.setC_Temp_5(info.optString("temp5"));
			cityWeather.setC_Temp_6(info.optString("temp6"));
			cityWeather.setC_Weather_today(info.optString("weather1"));
			cityWeather.setC_Weather_2(info.optString("weather2"));
			cityWeather.setC_Weather_3(info.optString("weather3"));
			cityWeather.setC_Weather_4(info.optString("weather4"));
			cityWeather.setC_Weather_5(info.optString("weather5"));
			cityWeather.setC_Weather_6(info.optString("weather6"));
			// 每天的白天图标：img1、img3 … img11
			cityWeather.setC_img_today(info.optString("img1", null));
			// Because the fallback is null, a missing icon stays null while missing text fields
			// become empty strings; day n reads img(2n-1), so day 4 reads img7.
			cityWeather.setC_img_2(info.optString("img3", null));
			cityWeather.setC_img_3(info.optString("img5", null));
			cityWeather.setC_img_4(info.optString("img7", null));
			cityWeather.setC_img_5(info.optString("img9", null));
			cityWeather.setC_img_6(info.optString("img11", null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cityWeather;
	}

	/**
	 * 解析实时天气的温度
	 */
	public CurrentWeather parserCurrentWeatherJson(String json) {
		CurrentWeather currentWeather = new CurrentWeather();
		try {
			JSONObject info = new JSONObject(json).getJSONObject("weatherinfo");
			// Only "temp" is read; any other keys in weatherinfo are ignored.
			currentWeather.setTemp(info.optString("temp"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return currentWeather;
	}
}

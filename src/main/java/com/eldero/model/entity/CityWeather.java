/*
 * Serializable holder for a city forecast as filled by ParserWeather. It keeps the city name, date
 * and week text, today's wind, and six parallel sets of temperature, weather text and icon value,
 * one set per day from today through the sixth day. Every value stays the raw string from the
 * response, with no parsing or unit handling here.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 城市天气预报实体（今天及之后五天）
 */
public class CityWeather implements Serializable {

	/**
	 * Fixed so that serialized forecasts stay readable while the field set is unchanged; renaming
	 * or retyping a field breaks that.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The city name from the city key; ParserWeather leaves it as an empty string when that key is
	 * absent.
	 */
	public String c_Name;
	/**
	 * Date text from date_y, kept unparsed, so any comparison or formatting is up to the caller.
	 */
	public String c_Day;
	public String c_Week;
	/**
	 * Temperatures are kept per day: today, then _2 to _6 for the following days, holding the raw
	 * text of temp1 to temp6 in order.
	 */
	public String c_Temp_today;
	public String c_Temp_2;
	public String c_Temp_3;
	public String c_Temp_4;
	public String c_Temp_5;
	public String c_Temp_6;
	/**
	 * Weather text for the same six days, taken from weather1 to weather6 in the same order as the
	 * temperatures.
	 */
	public String c_Weather_today;
	public String c_Weather_2;
	public String c_Weather_3;
	public String c_Weather_4;
	public String c_Weather_5;
	public String c_Weather_6;
	/**
	 * Icon fields are the only ones that may be null after a successful parse, because
	 * ParserWeather reads them with a null fallback; _2 to _6 hold img3, img5, img7, img9 and
	 * img11.
	 */
	public String c_img_today;
	public String c_img_2;
	public String c_img_3;
	public String c_img_4;
	public String c_img_5;
	public String c_img_6;
	/**
	 * Wind is kept for today only, from wind1; no later day has a wind field.
	 */
	public String c_wind_today;
	public String getC_Name() {
		return c_Name;
	}
	public void setC_Name(String c_Name) {
		this.c_Name = c_Name;
	}
	public String getC_Day() {
		return c_Day;
	}
	public void setC_Day(String c_Day) {
		this.c_Day = c_Day;
	}
	public String getC_Week() {
		return c_Week;
	}
	public void setC_Week(String c_Week) {
		this.c_Week = c_Week;
	}
	public String getC_Temp_today() {
		return c_Temp_today;
	}
	public void setC_Temp_today(String c_Temp_today) {
		this.c_Temp_today = c_Temp_today;
	}
	public String getC_Temp_2() {
		return c_Temp_2;
	}
	public void setC_Temp_2(String c_Temp_2) {
		this.c_Temp_2 = c_Temp_2;
	}
	public String getC_Temp_3() {
		return c_Temp_3;
	}
	public void setC_Temp_3(String c_Temp_3) {
		this.c_Temp_3 = c_Temp_3;
	}
	public String getC_Temp_4() {
		return c_Temp_4;
	}
	public void setC_Temp_4(String c_Temp_4) {
		this.c_Temp_4 = c_Temp_4;
	}
	public String getC_Temp_5() {
		return c_Temp_5;
	}
	public void setC_Temp_5(String c_Temp_5) {
		this.c_Temp_5 = c_Temp_5;
	}
	public String getC_Temp_6() {
		return c_Temp_6;
	}
	public void setC_Temp_6(String c_Temp_6) {
		this.c_Temp_6 = c_Temp_6;
	}
	public String getC_Weather_today() {
		return c_Weather_today;
	}
	public void setC_Weather_today(String c_Weather_today) {
		this.c_Weather_today = c_Weather_today;
	}
	public String getC_Weather_2() {
		return c_Weather_2;
	}
	public void setC_Weather_2(String c_Weather_2) {
		this.c_Weather_2 = c_Weather_2;
	}
	public String getC_Weather_3() {
		return c_Weather_3;
	}
	public void setC_Weather_3(String c_Weather_3) {
		this.c_Weather_3 = c_Weather_3;
	}
	public String getC_Weather_4() {
		return c_Weather_4;
	}
	public void setC_Weather_4(String c_Weather_4) {
		this.c_Weather_4 = c_Weather_4;
	}
	public String getC_Weather_5() {
		return c_Weather_5;
	}
	public void setC_Weather_5(String c_Weather_5) {
		this.c_Weather_5 = c_Weather_5;
	}
	public String getC_Weather_6() {
		return c_Weather_6;
	}
	public void setC_Weather_6(String c_Weather_6) {
		this.c_Weather_6 = c_Weather_6;
	}
	/**
	 * May return null when the response had no img1, so callers must check before loading an icon.
	 */
	public String getC_img_today() {
		return c_img_today;
	}
	public void setC_img_today(String c_img_today) {
		this.c_img_today = c_img_today;
	}
	public String getC_img_2() {
		return c_img_2;
	}
	public void setC_img_2(String c_img_2) {
		this.c_img_2 = c_img_2;
	}
	public String getC_img_3() {
		return c_img_3;
	}
	public void setC_img_3(String c_img_3) {
		this.c_img_3 = c_img_3;
	}
	public String getC_img_4() {
		return c_img_4;
	}
	public void setC_img_4(String c_img_4) {
		this.c_img_4 = c_img_4;
	}
	public String getC_img_5() {
		return c_img_5;
	}
	public void setC_img_5(String c_img_5) {
		this.c_img_5 = c_img_5;
	}
	public String getC_img_6() {
		return c_img_6;
	}
	public void setC_img_6(String c_img_6) {
		this.c_img_6 = c_img_6;
	}
	public String getC_wind_today() {
		return c_wind_today;
	}
	public void setC_wind_today(String c_wind_today) {
		this.c_wind_today = c_wind_today;
	}
}

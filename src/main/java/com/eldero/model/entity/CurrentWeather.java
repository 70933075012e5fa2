/*
 * Holds the current temperature string that ParserWeather reads from the temp key of weatherinfo.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 实时天气实体
 */
public class CurrentWeather implements Serializable {

	private static final long serialVersionUID = 1L;
	public String temp;
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
}

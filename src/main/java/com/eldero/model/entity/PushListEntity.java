/*
 * Holds one push message: its id, title, type, time, source, summary and link as strings, plus a
 * list of image URLs.
 */
package com.eldero.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推送消息实体
 */
public class PushListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String infoId;
	public String infoTitle;
	public String infoType;
	/**
	 * This time field is named infotime with a lower-case t, unlike infoTime in PushDetailsEntity,
	 * so copying between the two types needs care.
	 */
	public String infotime;
	public String source;
	public String subText;
	public String infoUrl;
	/**
	 * imgUrls is null until set. The setter stores the caller's list itself, not a copy, and the
	 * getter returns that same list, so changes made through either show up in both places.
	 */
	public ArrayList<String> imgUrls;
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public String getInfoType() {
		return infoType;
	}
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
	public String getInfotime() {
		return infotime;
	}
	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getSubText() {
		return subText;
	}
	public void setSubText(String subText) {
		this.subText = subText;
	}
	public String getInfoUrl() {
		return infoUrl;
	}
	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}
	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}

package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 推送详情实体
 */
public class PushDetailsEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String infoId;
	public String infoTitle;
	public String classficationId;
	public String subtext;
	public String infoTime;
	public String infoUrl;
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
	public String getClassficationId() {
		return classficationId;
	}
	public void setClassficationId(String classficationId) {
		this.classficationId = classficationId;
	}
	public String getSubtext() {
		return subtext;
	}
	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}
	public String getInfoTime() {
		return infoTime;
	}
	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}
	public String getInfoUrl() {
		return infoUrl;
	}
	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}
}

/*
 * Holds push details as six string fields exposed only through getters, so values are set by
 * assigning the public fields directly.
 */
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
	/**
	 * infoTime is kept as unparsed text, like every other field here.
	 */
	public String infoTime;
	public String infoUrl;
	public String getInfoId() {
		return infoId;
	}
	public String getInfoTitle() {
		return infoTitle;
	}
	public String getClassficationId() {
		return classficationId;
	}
	public String getSubtext() {
		return subtext;
	}
	public String getInfoTime() {
		return infoTime;
	}
	public String getInfoUrl() {
		return infoUrl;
	}
}

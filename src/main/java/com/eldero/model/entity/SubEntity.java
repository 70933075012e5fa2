/*
 * Holds one subscribable resource as filled by ParserResSub, plus a local isSub flag that
 * ParserResSub never sets. Type codes are kept as strings here, while HomeEntity stores the
 * matching codes as ints.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 订阅资源实体
 */
public class SubEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * ParserResSub requires resourceId and throws when it is missing or non-numeric; every other
	 * field falls back to a default instead.
	 */
	public int resourceId;
	public String resourceName;
	public String resourcePic;
	/**
	 * resourceType, hanSonCate, hudongtype, contenttype and infotype become "0" when ParserResSub
	 * finds no value, while showtype and the text fields become empty strings.
	 */
	public String resourceType;
	public String hanSonCate;
	public String remark;
	public String time;
	public String vc_url;
	public String hudongtype;
	public String contenttype;
	public String infotype;
	public String showtype;
	/**
	 * isSub starts false and has a setter but no getter, so it is read through the public field.
	 */
	public boolean isSub;
	public int getResourceId() {
		return resourceId;
	}
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public String getResourcePic() {
		return resourcePic;
	}
	public void setResourcePic(String resourcePic) {
		this.resourcePic = resourcePic;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getHanSonCate() {
		return hanSonCate;
	}
	public void setHanSonCate(String hanSonCate) {
		this.hanSonCate = hanSonCate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getVc_url() {
		return vc_url;
	}
	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}
	public String getHudongtype() {
		return hudongtype;
	}
	public void setHudongtype(String hudongtype) {
		this.hudongtype = hudongtype;
	}
	public String getContenttype() {
		return contenttype;
	}
	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}
	public String getInfotype() {
		return infotype;
	}
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public void setSub(boolean isSub) {
		this.isSub = isSub;
	}
}

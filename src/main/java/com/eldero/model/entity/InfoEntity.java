/*
 * Serializable base record for one content item. It carries ids, title and summary text, time and
 * source, picture, video, audio and link paths, location data, ordering keys, and two local flags
 * for read and collected state. CollectionEntity adds only an insert time and OffLineInfoEntity
 * adds nothing, so any change to the fields here changes what both subclasses carry and serialize.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 信息实体
 */
public class InfoEntity implements Serializable {

	/**
	 * Subclasses declare their own serialVersionUID, but these base fields are still part of their
	 * serialized form, so renaming or retyping one affects stored subclass objects as well.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The item id is a string while i_inforesourceid is an int, so the two cannot be compared
	 * directly.
	 */
	public String i_id;
	/**
	 * Integer id of the resource the item belongs to; it stays 0 when never set.
	 */
	public int i_inforesourceid;
	public String vc_infotitle;
	public String vc_infosubtext;
	public String vc_infotime;
	public String vc_infofrom;
	/**
	 * Paths and URLs are kept as plain strings and never checked here, so an empty or null value
	 * has to be handled by the code that opens them.
	 */
	public String vc_infotitleurl;
	public String vc_infopic;
	public String vc_infobigpic;
	/**
	 * vc_infostatus is a raw string code with no mapping defined here.
	 */
	public String vc_infostatus;
	public String vc_infocontenttext;
	public String vc_weibofrom;
	public String vc_infovideopath;
	public String vc_infoaudiopath;
	/**
	 * vc_poiLocation holds the location as text, while poiType is a separate int code that is 0
	 * when unset.
	 */
	public String vc_poiLocation;
	public int poiType;
	/**
	 * key, topId and orderid are strings, so ordering by orderid compares text, and "10" sorts
	 * before "9" unless it is parsed first.
	 */
	public String key;
	public String topId;
	public String orderid;
	public String type;
	public String headUrl;
	/**
	 * b_isRead and b_isCollect start false on every new object and are set only through their
	 * setters or by writing the fields; nothing here loads them from stored data.
	 */
	public boolean b_isRead;
	public boolean b_isCollect;
	public String getI_id() {
		return i_id;
	}
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	public int getI_inforesourceid() {
		return i_inforesourceid;
	}
	public void setI_inforesourceid(int i_inforesourceid) {
		this.i_inforesourceid = i_inforesourceid;
	}
	public String getVc_infotitle() {
		return vc_infotitle;
	}
	public void setVc_infotitle(String vc_infotitle) {
		this.vc_infotitle = vc_infotitle;
	}
	public String getVc_infosubtext() {
		return vc_infosubtext;
	}
	public void setVc_infosubtext(String vc_infosubtext) {
		this.vc_infosubtext = vc_infosubtext;
	}
	public String getVc_infotime() {
		return vc_infotime;
	}
	public void setVc_infotime(String vc_infotime) {
		this.vc_infotime = vc_infotime;
	}
	public String getVc_infofrom() {
		return vc_infofrom;
	}
	public void setVc_infofrom(String vc_infofrom) {
		this.vc_infofrom = vc_infofrom;
	}
	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}
	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}
	public String getVc_infopic() {
		return vc_infopic;
	}
	public void setVc_infopic(String vc_infopic) {
		this.vc_infopic = vc_infopic;
	}
	public String getVc_infobigpic() {
		return vc_infobigpic;
	}
	public void setVc_infobigpic(String vc_infobigpic) {
		this.vc_infobigpic = vc_infobigpic;
	}
	public String getVc_infostatus() {
		return vc_infostatus;
	}
	public void setVc_infostatus(String vc_infostatus) {
		this.vc_infostatus = vc_infostatus;
	}
	public String getVc_infocontenttext() {
		return vc_infocontenttext;
	}
	public void setVc_infocontenttext(String vc_infocontenttext) {
		this.vc_infocontenttext = vc_infocontenttext;
	}
	public String getVc_weibofrom() {
		return vc_weibofrom;
	}
	public void setVc_weibofrom(String vc_weibofrom) {
		this.vc_weibofrom = vc_weibofrom;
	}
	public String getVc_infovideopath() {
		return vc_infovideopath;
	}
	public void setVc_infovideopath(String vc_infovideopath) {
		this.vc_infovideopath = vc_infovideopath;
	}
	public String getVc_infoaudiopath() {
		return vc_infoaudiopath;
	}
	public void setVc_infoaudiopath(String vc_infoaudiopath) {
		this.vc_infoaudiopath = vc_infoaudiopath;
	}
	public String getVc_poiLocation() {
		return vc_poiLocation;
	}
	public void setVc_poiLocation(String vc_poiLocation) {
		this.vc_poiLocation = vc_poiLocation;
	}
	public int getPoiType() {
		return poiType;
	}
	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTopId() {
		return topId;
	}
	public void setTopId(String topId) {
		this.topId = topId;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public boolean isB_isRead() {
		return b_isRead;
	}
	public void setB_isRead(boolean b_isRead) {
		this.b_isRead = b_isRead;
	}
	public boolean isB_isCollect() {
		return b_isCollect;
	}
	public void setB_isCollect(boolean b_isCollect) {
		this.b_isCollect = b_isCollect;
	}
}

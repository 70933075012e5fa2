/*
 * Serializable holder for one home-menu entry. It mixes string and integer type codes with name,
 * picture, URL and ordering data. vc_info, haveNew, i_orderid, vc_resids, contenttype and showtype
 * have setters but no getters, so other code reads them through the public fields.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 首页菜单实体（频道或资源）
 */
public class HomeEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int i_id;
	public String vc_name;
	public String vc_pic;
	public String vc_info;
	/**
	 * haveNew is a string flag, not a boolean, so callers compare its text.
	 */
	public String haveNew;
	public int i_orderid;
	public String vc_flag;
	/**
	 * channelType, restype, contenttype and hudongtype are ints here, while SubEntity keeps the
	 * matching codes as strings, so values moving between the two types need conversion.
	 */
	public int channelType;
	public String vc_resids;
	public int restype;
	public int contenttype;
	public String vc_url;
	public String showtype;
	public int hudongtype;
	public String infotype;
	/**
	 * isTry is a string with no default, so it is null until set and callers comparing it must
	 * allow for that.
	 */
	public String isTry;
	public int getI_id() {
		return i_id;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	public String getVc_name() {
		return vc_name;
	}
	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}
	public String getVc_pic() {
		return vc_pic;
	}
	public void setVc_pic(String vc_pic) {
		this.vc_pic = vc_pic;
	}
	public void setVc_info(String vc_info) {
		this.vc_info = vc_info;
	}
	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}
	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}
	public String getVc_flag() {
		return vc_flag;
	}
	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}
	public int getChannelType() {
		return channelType;
	}
	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
	public void setVc_resids(String vc_resids) {
		this.vc_resids = vc_resids;
	}
	public int getRestype() {
		return restype;
	}
	public void setRestype(int restype) {
		this.restype = restype;
	}
	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}
	public String getVc_url() {
		return vc_url;
	}
	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public int getHudongtype() {
		return hudongtype;
	}
	public void setHudongtype(int hudongtype) {
		this.hudongtype = hudongtype;
	}
	public String getInfotype() {
		return infotype;
	}
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}
	public String getIsTry() {
		return isTry;
	}
	public void setIsTry(String isTry) {
		this.isTry = isTry;
	}
}

package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 频道实体
 */
public class ChannelEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int i_id;
	public String vc_name;
	public String vc_pic;
	public String vc_info;
	public String haveNew;
	public String vc_resids;
	public int i_orderid;
	public int vc_channelType;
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
	public String getVc_info() {
		return vc_info;
	}
	public void setVc_info(String vc_info) {
		this.vc_info = vc_info;
	}
	public String getHaveNew() {
		return haveNew;
	}
	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}
	public String getVc_resids() {
		return vc_resids;
	}
	public void setVc_resids(String vc_resids) {
		this.vc_resids = vc_resids;
	}
	public int getI_orderid() {
		return i_orderid;
	}
	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}
	public int getVc_channelType() {
		return vc_channelType;
	}
	public void setVc_channelType(int vc_channelType) {
		this.vc_channelType = vc_channelType;
	}
}

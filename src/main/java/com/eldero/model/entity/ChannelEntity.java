/*
 * Serializable holder for a channel's id, order id and channel type as plain integer fields.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 频道实体
 */
public class ChannelEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int i_id;
	public int i_orderid;
	public int vc_channelType;
	public int getI_id() {
		return i_id;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	/**
	 * i_orderid has a getter but no setter, so it can only be set by writing the public field
	 * directly.
	 */
	public int getI_orderid() {
		return i_orderid;
	}
	public int getVc_channelType() {
		return vc_channelType;
	}
	public void setVc_channelType(int vc_channelType) {
		this.vc_channelType = vc_channelType;
	}
}

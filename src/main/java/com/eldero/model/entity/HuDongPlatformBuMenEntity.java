/*
 * Holds one interaction-platform department as a string id and name pair.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 互动平台部门实体
 */
public class HuDongPlatformBuMenEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id is a string, so it must be compared with equals rather than ==.
	 */
	public String groupId;
	public String groupName;
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

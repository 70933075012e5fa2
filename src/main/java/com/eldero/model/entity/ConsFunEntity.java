/*
 * Holds one permission entry from the site-state funList: resource type, state and interaction
 * type, copied as raw strings by ParserSplash.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 功能权限实体
 */
public class ConsFunEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String resourceType;
	/**
	 * ParserSplash reads this with optString and no default, so it is an empty string when the
	 * entry has no state.
	 */
	public String state;
	public String hudongType;
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getHudongType() {
		return hudongType;
	}
	public void setHudongType(String hudongType) {
		this.hudongType = hudongType;
	}
}

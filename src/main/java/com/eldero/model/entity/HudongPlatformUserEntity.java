/*
 * Holds a login outcome for the interaction platform together with the user's id, name, email and
 * phone, all as strings.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 互动平台用户实体
 */
public class HudongPlatformUserEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here ties the user fields to logResult, so what they hold after a failed login
	 * depends entirely on the code that fills the entity.
	 */
	public String logResult;
	public String userId;
	public String userName;
	public String userEmail;
	public String userPhone;
	public String getLogResult() {
		return logResult;
	}
	public void setLogResult(String logResult) {
		this.logResult = logResult;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}

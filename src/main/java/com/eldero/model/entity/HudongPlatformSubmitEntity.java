/*
 * Holds the outcome of a submission to the interaction platform: a result value, a transaction
 * number, a query code and a message, all as strings.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 互动平台提交结果实体
 */
public class HudongPlatformSubmitEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * No field here is tied to another, so any link between submitResult and the number, code or
	 * message fields is left to the code that fills and reads the entity.
	 */
	public String submitResult;
	public String submitTransactno;
	public String submitQuerycode;
	public String submitMessage;
	public String getSubmitResult() {
		return submitResult;
	}
	public void setSubmitResult(String submitResult) {
		this.submitResult = submitResult;
	}
	public String getSubmitTransactno() {
		return submitTransactno;
	}
	public void setSubmitTransactno(String submitTransactno) {
		this.submitTransactno = submitTransactno;
	}
	public String getSubmitQuerycode() {
		return submitQuerycode;
	}
	public void setSubmitQuerycode(String submitQuerycode) {
		this.submitQuerycode = submitQuerycode;
	}
	public String getSubmitMessage() {
		return submitMessage;
	}
	public void setSubmitMessage(String submitMessage) {
		this.submitMessage = submitMessage;
	}
}

/*
 * Holds one interaction-platform case record: its id, title, time and state, all as unparsed
 * strings.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 互动平台办件实体
 */
public class HuDongPlatformFileEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String fileId;
	public String fileTitle;
	/**
	 * fileTime stays text, so sorting by it is lexical unless the caller parses it first.
	 */
	public String fileTime;
	/**
	 * fileState is a raw string code with no mapping defined here.
	 */
	public String fileState;
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getFileTitle() {
		return fileTitle;
	}
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}
	public String getFileTime() {
		return fileTime;
	}
	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}
	public String getFileState() {
		return fileState;
	}
	public void setFileState(String fileState) {
		this.fileState = fileState;
	}
}

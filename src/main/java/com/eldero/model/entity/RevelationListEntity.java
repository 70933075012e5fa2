/*
 * Holds one revelation item parsed by ParserRevelationList: an integer id, text content, image,
 * audio and video URLs, location, audit value and time.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 爆料实体
 */
public class RevelationListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id is the only field ParserRevelationList requires; the others become empty strings when
	 * absent.
	 */
	public int id;
	public String content;
	public String imgUrl;
	public String audioUrl;
	public String videoUrl;
	public String location;
	/**
	 * audit is kept as the raw string from the response, with no meaning assigned to its values
	 * here.
	 */
	public String audit;
	public String time;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getAudit() {
		return audit;
	}
	public void setAudit(String audit) {
		this.audit = audit;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}

/*
 * Holds one search hit: its id, title, description, publish date, link and info type, all as
 * strings.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 搜索结果实体
 */
public class SearchEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String description;
	public String pubDate;
	public String link;
	public String infoType;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	/**
	 * These accessors use a lower-case i, getinfoType and setinfoType, so bean-style tools that
	 * look for getInfoType will not find them.
	 */
	public String getinfoType() {
		return infoType;
	}
	public void setinfoType(String infoType) {
		this.infoType = infoType;
	}
}

/*
 * Serializable holder for one comment: its id, text, time, client type and like data, all stored
 * as strings.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 评论实体
 */
public class CommentaryEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String commentid;
	/**
	 * Despite its name, this holds the comment text, not an Android Context.
	 */
	public String context;
	public String infotime;
	public String clientType;
	/**
	 * likenum and islike are strings, so callers must parse them before doing arithmetic or
	 * boolean tests.
	 */
	public String likenum;
	public String islike;
	public String getCommentid() {
		return commentid;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getInfotime() {
		return infotime;
	}
	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getLikenum() {
		return likenum;
	}
	public void setLikenum(String likenum) {
		this.likenum = likenum;
	}
	public String getIslike() {
		return islike;
	}
	public void setIslike(String islike) {
		this.islike = islike;
	}
}

/*
 * Holds one revelation category: an integer id, which ParserRevelationList requires, and its group
 * name.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 爆料分类实体
 */
public class RevelationSortsEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String groupname;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}

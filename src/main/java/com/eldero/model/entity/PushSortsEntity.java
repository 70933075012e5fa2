/*
 * Holds one push category with its id, name, public flag and whether it is selected.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 推送分类实体
 */
public class PushSortsEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	/**
	 * isPublicSort is a string flag while checked is a boolean that starts false, so the two flags
	 * are tested in different ways.
	 */
	public String isPublicSort;
	public boolean checked;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIsPublicSort() {
		return isPublicSort;
	}
	public void setIsPublicSort(String isPublicSort) {
		this.isPublicSort = isPublicSort;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

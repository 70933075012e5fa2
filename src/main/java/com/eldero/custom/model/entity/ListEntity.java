/*
 * Serializable value holder for one list row, made of a picture, a title and a source string. Each
 * value can be read either as a public field or through its getter and setter.
 */
package com.eldero.custom.model.entity;

import java.io.Serializable;

public class ListEntity implements Serializable {
	private static final long serialVersionUID = -2662443875817424658L;
	
	public String listPic;
	public String listTitle;
	public String listSource;
	
	public String getListPic() {
		return listPic;
	}
	public void setListPic(String listPic) {
		this.listPic = listPic;
	}
	public String getListTitle() {
		return listTitle;
	}
	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}
	public String getListSource() {
		return listSource;
	}
	public void setListSource(String listSource) {
		this.listSource = listSource;
	}
	

}

/*
 * Info entity extended with the insert time recorded for a saved item, kept as unparsed text.
 */
package com.eldero.model.entity;

/**
 * 收藏实体：收藏的信息及收藏时间
 */
public class CollectionEntity extends InfoEntity {

	private static final long serialVersionUID = 1L;
	public String vc_inserttime;
	public String getVc_inserttime() {
		return vc_inserttime;
	}
	public void setVc_inserttime(String vc_inserttime) {
		this.vc_inserttime = vc_inserttime;
	}
}

/*
 * Plain serializable record for one resource entry. Every field is public and has a matching
 * getter and setter that only read or assign it, with no validation, copying or derived values.
 * Callers may use the fields directly or the accessors, since both touch the same storage.
 * Flag-like values such as haveNew, hasCate and hasSonCate are kept as strings, so their accepted
 * spellings are decided by the code that fills and reads them, not here.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class ResourceEntity implements Serializable{

	/**
	 * Fixed stream identifier for Java serialization: keeping it unchanged lets earlier serialized
	 * instances still be read after compatible field changes, while changing it makes reading
	 * those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1836464447218679274L;
	/**
	 * Public and mutable: any holder of a reference can change these values without going through
	 * the setters, and a shared instance shows such changes to every other holder.
	 */
	public String haveNew;
	public String hasCate;
	/**
	 * Int fields default to 0 and String fields to null until set, so a zero id or a null string
	 * cannot tell an unset value from one that was assigned.
	 */
	public int i_id;
	public String vc_resname;
	public int i_channelid;
	public int i_orderid;
	public String vc_respic;
	public String vc_resourcecatepic;
	public String vc_resourcebackgroundpic;
	public String vc_resfirstinfo;
	public int i_parresourceid;
	public String infotype;
	public String vc_columnstatus;
	public String vc_contenttype;
	public String vc_subscribe;
	public String vc_flag;
	public String vc_subnum;
	public String hasSonCate;
	public String showtype;
	public String vc_time;
	public String vc_url;
	public String resState;
	public String vc_type;
	public String vc_hudongtype;
	public String getInfotype() {
		return infotype;
	}
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}
	public String getShowtype() {
		return showtype;
	}
	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}
	public String getHaveNew() {
		return haveNew;
	}
	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}
	public String getHasCate() {
		return hasCate;
	}
	public void setHasCate(String hasCate) {
		this.hasCate = hasCate;
	}
	public String getHasSonCate() {
		return hasSonCate;
	}
	public void setHasSonCate(String hasSonCate) {
		this.hasSonCate = hasSonCate;
	}
	/**
	 * Each accessor pair maps to the field of the same spelling; setters accept null for strings,
	 * and the getters return it unchanged.
	 */
	public int getI_id() {
		return i_id;
	}
	public void setI_id(int i_id) {
		this.i_id = i_id;
	}
	public String getVc_resname() {
		return vc_resname;
	}
	public void setVc_resname(String vc_resname) {
		this.vc_resname = vc_resname;
	}
	public int getI_channelid() {
		return i_channelid;
	}
	public void setI_channelid(int i_channelid) {
		this.i_channelid = i_channelid;
	}
	public int getI_orderid() {
		return i_orderid;
	}
	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}
	public String getVc_respic() {
		return vc_respic;
	}
	public void setVc_respic(String vc_respic) {
		this.vc_respic = vc_respic;
	}
	public String getVc_resourcecatepic() {
		return vc_resourcecatepic;
	}
	public void setVc_resourcecatepic(String vc_resourcecatepic) {
		this.vc_resourcecatepic = vc_resourcecatepic;
	}
	public String getVc_resourcebackgroundpic() {
		return vc_resourcebackgroundpic;
	}
	public void setVc_resourcebackgroundpic(String vc_resourcebackgroundpic) {
		this.vc_resourcebackgroundpic = vc_resourcebackgroundpic;
	}
	public String getVc_resfirstinfo() {
		return vc_resfirstinfo;
	}
	public void setVc_resfirstinfo(String vc_resfirstinfo) {
		this.vc_resfirstinfo = vc_resfirstinfo;
	}
	public int getI_parresourceid() {
		return i_parresourceid;
	}
	public void setI_parresourceid(int i_parresourceid) {
		this.i_parresourceid = i_parresourceid;
	}
	public String getVc_flag() {
		return vc_flag;
	}
	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}
	public String getVc_contenttype() {
		return vc_contenttype;
	}
	public void setVc_contenttype(String vc_contenttype) {
		this.vc_contenttype = vc_contenttype;
	}
	public String getVc_columnstatus() {
		return vc_columnstatus;
	}
	public void setVc_columnstatus(String vc_columnstatus) {
		this.vc_columnstatus = vc_columnstatus;
	}
	public String getVc_subnum() {
		return vc_subnum;
	}
	public void setVc_subnum(String vc_subnum) {
		this.vc_subnum = vc_subnum;
	}
	public String getVc_subscribe() {
		return vc_subscribe;
	}
	public void setVc_subscribe(String vc_subscribe) {
		this.vc_subscribe = vc_subscribe;
	}
	public String getVc_time() {
		return vc_time;
	}
	public void setVc_time(String vc_time) {
		this.vc_time = vc_time;
	}
	public String getVc_type() {
		return vc_type;
	}
	public void setVc_type(String vc_type) {
		this.vc_type = vc_type;
	}
	public String getVc_url() {
		return vc_url;
	}
	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}
	public String getResState() {
		return resState;
	}
	public void setResState(String resState) {
		this.resState = resState;
	}
	public String getVc_hudongtype() {
		return vc_hudongtype;
	}
	public void setVc_hudongtype(String vc_hudongtype) {
		this.vc_hudongtype = vc_hudongtype;
	}
	
}

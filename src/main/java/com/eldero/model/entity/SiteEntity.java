/*
 * Holds a site's integer id, name, logo URL and about text.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/**
 * 站点实体
 */
public class SiteEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int siteId;
	public String siteName;
	public String siteLogoUrl;
	public String siteAbout;
	public int getSiteId() {
		return siteId;
	}
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	/**
	 * Logo URL and about text have setters but no getters, so they can only be read through the
	 * public fields.
	 */
	public void setSiteLogoUrl(String siteLogoUrl) {
		this.siteLogoUrl = siteLogoUrl;
	}
	public void setSiteAbout(String siteAbout) {
		this.siteAbout = siteAbout;
	}
}

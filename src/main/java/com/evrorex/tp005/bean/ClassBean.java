/*
 * Holds one entry that serves both as a banner (thumb, url) and as a region (areaid, areaname);
 * SearchClassifyAdapter reads only areaname.
 */
package com.evrorex.tp005.bean;

/**
 * 广告与地区
 */
public class ClassBean {
	private String thumb;
	private String url;
	private String areaid;
	private String areaname;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
}

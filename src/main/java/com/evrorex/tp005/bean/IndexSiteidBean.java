/*
 * One slide of the banner, carrying only its picture address.
 */
package com.evrorex.tp005.bean;

/**
 * 轮播图
 */
public class IndexSiteidBean {
	private String thumb;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}

/*
 * One news item: title, introduction, time added and picture address, all as strings.
 */
package com.evrorex.tp005.bean;

/**
 * 资讯
 */
public class ZixunBean {
	private String title;
	private String introduce;
	private String addtime;
	private String thumb;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}

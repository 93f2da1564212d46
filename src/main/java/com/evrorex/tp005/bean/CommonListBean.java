/*
 * Row of most lists and of the detail screen, parsed from JSON answers; every field is a string.
 */
package com.evrorex.tp005.bean;

/**
 * 列表信息
 */
public class CommonListBean {
	/**
	 * Passed as the id extra when a row is opened, and sent as itemid to fetch the detail.
	 */
	private String itemid;
	private String catid;
	private String title;
	/**
	 * Image address handed to ImageLoadUtil on the detail screen.
	 */
	private String thumb;
	/**
	 * Kept as text; nothing here does arithmetic on it.
	 */
	private String price;
	private String unit;
	private String areaname;
	private String hits;
	/**
	 * Given to ToolUtils.formatTime with the pattern yyyy-MM-dd HH:mm on the detail screen.
	 */
	private String addtime;
	private String address;
	private String fromtime;
	private String keyword;
	/**
	 * Shown in the category rows of DetailRightAdapter.
	 */
	private String catname;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFromtime() {
		return fromtime;
	}

	public void setFromtime(String fromtime) {
		this.fromtime = fromtime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}
}

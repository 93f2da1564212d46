/*
 * One order, as parsed on the order detail screen; all fields are strings.
 */
package com.evrorex.tp005.bean;

/**
 * 订单
 */
public class OrderListBean {
	private String itemid;
	/**
	 * Shown as the order number.
	 */
	private String group_id;
	private String title;
	/**
	 * Code mapped to a label on the detail screen: 1, 3, 4 and 7 have labels, and any other code
	 * shows as it stands.
	 */
	private String status;
	private String amount;
	/**
	 * Formatted by ToolUtils.formatTime for display.
	 */
	private String addtime;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}

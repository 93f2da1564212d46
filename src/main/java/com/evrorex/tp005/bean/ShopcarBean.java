/*
 * One cart line; name, num and price are strings, which ShopCar only joins into text.
 */
package com.evrorex.tp005.bean;

/**
 * 购物车的一行
 */
public class ShopcarBean {
	private String id;
	private String name;
	private String num;
	private String price;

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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

/*
 * Keeps a shopping cart as a JSON array under the key "list" in private preferences. list parses
 * it afresh on every call, and add reads, edits and writes back the whole array, returning a
 * status code. One shared instance is created lazily.
 */
package com.evrorex.tp005.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.bean.ShopcarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the cart is kept on the device, as JSON in the app's preferences.
 */
public class AddToShopcar {
	private static final String PREFS = "shopcar";
	private static AddToShopcar instance;

	public static synchronized AddToShopcar getInstance() {
		if (instance == null) {
			instance = new AddToShopcar();
		}
		return instance;
	}

	public List<ShopcarBean> list(Context context) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("list", "[]");
		return new ArrayList<ShopcarBean>(JSON.parseArray(json, ShopcarBean.class));
	}

	/** 1 added, 4 already there so its number grows, 3 failed. */
	public synchronized int add(Context context, ShopcarBean bean) {
		List<ShopcarBean> list = list(context);
		int code = 1;
		for (ShopcarBean line : list) {
			if (line.getId().equals(bean.getId())) {
				// Quantities are strings summed as integers: stored "2" plus added "1" gives "3".
				// A non-numeric num throws NumberFormatException.
				line.setNum(String.valueOf(Integer.parseInt(line.getNum()) + Integer.parseInt(bean.getNum())));
				code = 4;
			}
		}
		if (code == 1) {
			list.add(bean);
		}
		boolean saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("list", JSON.toJSONString(list)).commit();
		return saved ? code : 3;
	}
}

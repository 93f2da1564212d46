/*
 * Static builders of GET requests: each public method fixes the parameter names for one server
 * action and passes name/value pairs to get, which builds the query string and starts the request
 * at once. The tag chosen by the caller comes back unchanged as threadName, so callers can tell
 * answers apart.
 */
package com.evrorex.tp005.network;

import android.content.Context;
import android.text.TextUtils;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds every request to the shop's server: GET address?action=...&name=value...
 * The address is the saved value "server_url", else the string resource of that name.
 */
public class HttpFactory {

	private static HttpRequest get(Context context, HttpRequest.OnRequestListener listener,
			String tag, String action, String... params) {
		// A saved server_url overrides the built-in address; an empty or missing one falls back to
		// the resource.
		String url = IApplication.getInstance().getStrValue("server_url");
		if (TextUtils.isEmpty(url)) {
			url = context.getString(R.string.server_url);
		}
		StringBuilder sb = new StringBuilder(url).append("?action=").append(encode(action));
		// params alternate name, value, name, value, so their count must be even.
		for (int i = 0; i < params.length; i += 2) {
			// Only values are URL-encoded; names go in as written.
			sb.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		// Constructing the HttpRequest starts it, so the caller gets it back already running.
		return new HttpRequest(context, listener, sb.toString(), tag);
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty parameter: getProductList with action "productlist",
			// first null, catid "5", page "2" and pagesize "10" yields
			// ?action=productlist&first=&catid=5&page=2&pagesize=10 after the address.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** 广告 */
	public static HttpRequest getClass(Context c, HttpRequest.OnRequestListener l, String action, String tag) {
		// Sends only the action, with no further parameters; the getClass variants and getSlide
		// differ only in their callers.
		return get(c, l, tag, action);
	}

	/** 店铺, 地区 */
	public static HttpRequest getClass1(Context c, HttpRequest.OnRequestListener l, String action, String tag) {
		return get(c, l, tag, action);
	}

	/** 商城栏目 */
	public static HttpRequest getClass2(Context c, HttpRequest.OnRequestListener l, String action, String tag) {
		return get(c, l, tag, action);
	}

	/** 模块的分类 */
	public static HttpRequest getClass2(Context c, HttpRequest.OnRequestListener l, String action,
			String moduleid, String tag) {
		return get(c, l, tag, action, "moduleid", moduleid);
	}

	/** 推荐商品 */
	public static HttpRequest getClass3(Context c, HttpRequest.OnRequestListener l, String action, String tag) {
		return get(c, l, tag, action);
	}

	/** 轮播图 */
	public static HttpRequest getSlide(Context c, HttpRequest.OnRequestListener l, String action, String tag) {
		return get(c, l, tag, action);
	}

	public static HttpRequest getOrderlist(Context c, HttpRequest.OnRequestListener l, String action,
			String userid, String pay_status, String page, String tag) {
		return get(c, l, tag, action, "userid", userid, "pay_status", pay_status, "page", page);
	}

	public static HttpRequest deleteOrder(Context c, HttpRequest.OnRequestListener l, String action,
			String orderid, String userid, String tag) {
		return get(c, l, tag, action, "orderid", orderid, "userid", userid);
	}

	public static HttpRequest getOrderDetail(Context c, HttpRequest.OnRequestListener l, String action,
			String orderid, String userid, String tag) {
		// Same parameters as deleteOrder; only the action given by the caller differs.
		return get(c, l, tag, action, "orderid", orderid, "userid", userid);
	}

	public static HttpRequest getPinPaiListByTime(Context c, HttpRequest.OnRequestListener l, String action,
			String page, String sort, String sx, String moduleid, String time, String catid, String tag) {
		return get(c, l, tag, action, "page", page, "sort", sort, "sx", sx, "moduleid", moduleid,
				"time", time, "catid", catid);
	}

	public static HttpRequest getSearch2(Context c, HttpRequest.OnRequestListener l, String action,
			String keyword, String moduleid, String tag) {
		return get(c, l, tag, action, "keyword", keyword, "moduleid", moduleid);
	}

	/** 商城商品: first orders them (low, time, hits, new), catid filters them; pages from 1. */
	public static HttpRequest getProductList(Context c, HttpRequest.OnRequestListener l, String action,
			String first, String catid, String page, String pagesize, String tag) {
		// A null first or catid is still sent, as an empty value.
		return get(c, l, tag, action, "first", first, "catid", catid, "page", page, "pagesize", pagesize);
	}

	/** 一条信息 */
	public static HttpRequest getDetail(Context c, HttpRequest.OnRequestListener l, String action,
			String itemid, String tag) {
		return get(c, l, tag, action, "itemid", itemid);
	}
}

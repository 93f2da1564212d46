/*
 * Adapter that turns category beans into one text row each, using the item_name layout.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;

import java.util.List;

/**
 * 筛选弹窗: one row a category, showing its name.
 */
public class DetailRightAdapter extends ArrayAdapter<String> {

	public DetailRightAdapter(List<CommonListBean> list, Context context) {
		// The text goes into the title_tv view inside each item_name row.
		super(context, MCResource.getInstance(context).getLayoutId("item_name"),
				MCResource.getInstance(context).getViewId("title_tv"));
		for (CommonListBean bean : list) {
			add(bean.getCatname());
		}
	}
}

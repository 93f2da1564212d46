/*
 * Adapter that lists regions by areaname, one row each, in the item_name layout.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ClassBean;

import java.util.List;

/**
 * 地区选项: one row a region, showing its name.
 */
public class SearchClassifyAdapter extends ArrayAdapter<String> {

	public SearchClassifyAdapter(List<ClassBean> list, Context context) {
		// Each row's text goes into its title_tv view.
		super(context, MCResource.getInstance(context).getLayoutId("item_name"),
				MCResource.getInstance(context).getViewId("title_tv"));
		for (ClassBean bean : list) {
			add(bean.getAreaname());
		}
	}
}

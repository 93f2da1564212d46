package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ClassBean;

import java.util.List;

/**
 * 地区选项: one row a region, showing its name.
 */
public class SearchClassifyAdapter extends BaseAdapter {
	private List<ClassBean> list;
	private MCResource res;
	private LayoutInflater inflater;

	public SearchClassifyAdapter(List<ClassBean> list, Context context) {
		this.list = list;
		this.res = MCResource.getInstance(context);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(res.getLayoutId("item_name"), null);
		}
		((TextView) convertView.findViewById(res.getViewId("title_tv"))).setText(list.get(position).getAreaname());
		return convertView;
	}
}

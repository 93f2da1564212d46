/*
 * Binds a list of CommonListBean items to grid cells that show a title, an area name, a hit count
 * and an optional thumbnail. getCount reads the list size. getView inflates a fresh cell on every
 * call, finds the layout and view ids by name through MCResource, and fills them from the item at
 * that position.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.util.ImageLoadUtil;

import java.util.List;

public class ClassfyAdapterSearch extends BaseAdapter{
	private CommonListBean bean;
	private MCResource res;
	private List<CommonListBean> list;
	private Context context;
	private boolean isclick = false;
	private LayoutInflater inflater;
	private ImageLoadUtil loadUtil;

	public ClassfyAdapterSearch(List<CommonListBean> mList, Context c) {
		this.list = mList;
		this.context = c;
		this.res = MCResource.getInstance(c);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadUtil = new ImageLoadUtil();
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so the grid shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the bean, so getItem(3) yields the Integer 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(res.getLayoutId("item_main_grid121"), null);
		TextView title_tv = (TextView) view.findViewById(res
				.getViewId("title_tv"));
		TextView diqu_tv = (TextView) view.findViewById(res
				.getViewId("diqu_tv"));
		TextView shijian_tv = (TextView) view.findViewById(res
				.getViewId("shijian_tv"));
	
		ImageView img_tv = (ImageView) view.findViewById(res
				.getViewId("tu_img"));
		// The bean field is overwritten on each call and holds the item most recently bound.
		bean = list.get(position);		
		title_tv.setText(bean.getTitle());
		diqu_tv.setText(bean.getAreaname());
		shijian_tv.setText("浏览数："+bean.getHits());
		// The image is made visible and loaded only when a thumbnail URL is present; with a null
		// or empty thumb the ImageView keeps whatever visibility the layout gives it.
		if (!TextUtils.isEmpty(bean.getThumb())) {
			img_tv.setVisibility(View.VISIBLE);
			img_tv.setBackgroundDrawable(null);
			loadUtil.display(bean.getThumb(), img_tv, res.getColorId("loading"));
		}

		return view;
	}

}

/*
 * Binds ZixunBean items to text-only rows with a title and a date, inflating a new
 * item_tea_culture8 row on every getView call.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ZixunBean;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeaCultureAdapter6 extends BaseAdapter{
	private ZixunBean bean;
	private ImageLoader imageLoader;
	private MCResource res;
	private List<ZixunBean> list;
	private Context context;
	private LayoutInflater inflater;
	public TeaCultureAdapter6(List<ZixunBean> mList, Context c) {
		this.list = mList;
		this.context = c;
		this.res = MCResource.getInstance(c);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position and not the ZixunBean, so getItem(2) yields 2 and the bean has to
		// be read from the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(res.getLayoutId("item_tea_culture8"), null);
		TextView title_tv = (TextView) view.findViewById(res
					.getViewId("title_tv"));
		TextView time_tv = (TextView) view.findViewById(res
					.getViewId("time_tv"));
		
		// The title and the date are read straight from the bean just bound, with the add time
		// formatted as year-month-day.
		bean = list.get(position);	
		String times = ToolUtils.formatTime(bean.getAddtime(),
					"yyyy-MM-dd");
		title_tv.setText(bean.getTitle());
		time_tv.setText(times);
		
		
		return view;
	}
	
}

/*
 * Binds CommonListBean entries to simple rows with a title and a publish date, and recycles rows
 * through a Holder stored in the view's tag. The constructor also initialises the shared
 * ImageLoader singleton and builds cached, fade-in display options. getView itself shows only
 * text.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GoodsListViewAdapter3 extends BaseAdapter{
	private CommonListBean bean;
	private MCResource res;
	private List<CommonListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public GoodsListViewAdapter3(List<CommonListBean> mList, Context c) {
		this.list = mList;
		// The size is read for the log, so the constructor expects a non-null list.
		Log.e("info", "list==="+list.size());
		this.context = c;
		this.res = MCResource.getInstance(c);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c)
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)//设置显示图片大小类型，EXACTLY是以最精确的大小显示

				.cacheInMemory(true).cacheOnDisc(true) // 设置缓存到硬盘
				.displayer(new FadeInBitmapDisplayer(300)) // 淡入
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		 Holder holder = null;
		// A new row is inflated only when the ListView offers none to reuse. The Holder is stored
		// as the tag, so a recycled row skips the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(res.getLayoutId("item_main_grid71"), null);
			holder.title_tv = (TextView) convertView.findViewById(res
					.getViewId("title_tv"));
			holder.addtime_tv = (TextView) convertView.findViewById(res
					.getViewId("addtime_tv"));
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Both text fields are set again on every call, so a recycled row shows no text from the
		// item it held before.
		bean = list.get(position);	
		String times = ToolUtils.formatTime(bean.getAddtime(),
				"yyyy-MM-dd");
		holder.title_tv.setText(bean.getTitle());
		// The date is formatted as year-month-day and shown after the 发布时间： prefix.
		holder.addtime_tv.setText("发布时间："+times);
	

		return convertView;
	}
	class Holder {
		public TextView title_tv;
		public TextView addtime_tv;
	
	}
}

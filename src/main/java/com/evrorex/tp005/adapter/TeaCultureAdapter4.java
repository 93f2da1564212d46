/*
 * Binds ZixunBean news items to rows with a title, an introduction, a date and an optional
 * thumbnail, using the same item_tea_culture5 layout as TeaCultureAdapter1. Here getView inflates
 * a fresh row on every call, so no view state carries over between rows. Images load through the
 * ImageLoader held by IApplication with cached options that use integer downsampling and RGB_565
 * decoding.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.ZixunBean;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 茶资讯
 * 
 */
public class TeaCultureAdapter4 extends BaseAdapter{
	/**
	 * Builder call order does not change the result: this is the same option set as
	 * TeaCultureAdapter1, with IN_SAMPLE_INT decoding and RGB_565 pixels to reduce memory.
	 */
	private  DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true) //设置缓存到硬盘
			.displayer(new FadeInBitmapDisplayer(300))  //淡入
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)		
			.build();
	private ZixunBean bean;
	private MCResource res;
	private List<ZixunBean> list;
	private Context context;
	private LayoutInflater inflater;
	public TeaCultureAdapter4(List<ZixunBean> mList, Context c) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflating a fresh row ignores the convertView offered for reuse, so each row starts from
		// the layout's defaults.
		View view = inflater.inflate(res.getLayoutId("item_tea_culture5"), null);
		TextView title_tv = (TextView) view.findViewById(res
					.getViewId("title_tv"));
		TextView time_tv = (TextView) view.findViewById(res
					.getViewId("time_tv"));
		TextView jianjie_tv = (TextView) view.findViewById(res
					.getViewId("jianjie_tv"));
		ImageView tu_img = (ImageView) view.findViewById(res
					.getViewId("tu_img"));
		
		// The bean field is reassigned on every call and holds the last row bound.
		bean = list.get(position);	
		String times = ToolUtils.formatTime(bean.getAddtime(),
					"yyyy-MM-dd");
		title_tv.setText(bean.getTitle());
		jianjie_tv.setText(bean.getIntroduce());
		time_tv.setText(times);
		String image = bean.getThumb();
		// Only an item with a thumbnail makes the image visible and starts a load; otherwise the
		// ImageView keeps the layout's default state, because the row is always new.
		if (!TextUtils.isEmpty(image)) {
			tu_img.setVisibility(View.VISIBLE);
			IApplication.getInstance().imageLoader.displayImage(image,tu_img,options);
		} 
		
		
		
		return view;
	}
	
}

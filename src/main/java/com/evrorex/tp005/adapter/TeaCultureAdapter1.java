/*
 * Binds ZixunBean news items to recycled rows showing a title, an introduction, a date, an
 * optional thumbnail inside its own container, and a divider line. Rows are reused through a
 * Holder kept in the view's tag. Images load through the ImageLoader held by IApplication, with
 * options that downsample by an integer factor, decode as RGB_565 and cache in memory and on disk.
 * The placeholder reset and the visibility switches in getView stop a reused row from keeping the
 * previous item's picture or layout.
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
import android.widget.LinearLayout;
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
public class TeaCultureAdapter1 extends BaseAdapter{
	/**
	 * IN_SAMPLE_INT decodes at a reduced integer sample size, and RGB_565 stores two bytes per
	 * pixel instead of four, halving memory for each decoded bitmap.
	 */
	private  DisplayImageOptions options = new DisplayImageOptions.Builder()
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)		
	.cacheInMemory(true).cacheOnDisc(true) //设置缓存到硬盘
	.displayer(new FadeInBitmapDisplayer(300))  //淡入
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	private ZixunBean bean;
	private MCResource res;
	private List<ZixunBean> list;
	private Context context;
	private LayoutInflater inflater;
	public TeaCultureAdapter1(List<ZixunBean> mList, Context c) {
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// Inflated with a null parent, so the row's root layout parameters from the XML are
			// not applied against the list.
			convertView = inflater.inflate(res.getLayoutId("item_tea_culture5"), null);
			holder.title_tv = (TextView) convertView.findViewById(res
					.getViewId("title_tv"));
			holder.time_tv = (TextView) convertView.findViewById(res
					.getViewId("time_tv"));
			holder.jianjie_tv = (TextView) convertView.findViewById(res
					.getViewId("jianjie_tv"));
			holder.tu_img = (ImageView) convertView.findViewById(res
					.getViewId("tu_img"));
			holder.line = (ImageView) convertView.findViewById(res
					.getViewId("line"));
			holder.img_ll = (LinearLayout) convertView.findViewById(res
					.getViewId("img_ll"));
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// The bean field is reassigned on every call and only reflects the row bound last.
		bean = list.get(position);	
		// The divider is hidden for position 9, the tenth row, and shown again on a reused row.
		if(position==9){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		String times = ToolUtils.formatTime(bean.getAddtime(),
				"yyyy-MM-dd");
		holder.title_tv.setText(bean.getTitle());
		holder.jianjie_tv.setText(bean.getIntroduce());
		holder.time_tv.setText(times);
		String image = bean.getThumb();
		// The placeholder is set before the check so a recycled row does not keep the previous
		// item's picture while the new image loads.
		holder.tu_img.setImageResource(res.getDrawableId("dianpumeitupian"));
		// A thumbnail shows the img_ll container; without one the whole container is hidden, so
		// the row leaves no image space.
		if (!TextUtils.isEmpty(image)) {
			holder.img_ll.setVisibility(View.VISIBLE);
			IApplication.getInstance().imageLoader.displayImage(image,
					holder.tu_img, options);
		} else {
			holder.img_ll.setVisibility(View.GONE);
			holder.tu_img.setImageResource(res.getDrawableId("dianpumeitupian"));
		}
		
		return convertView;
	}
	/**
	 * Holder caches one inflated row's views and lives in that row's tag for reuse.
	 */
	class Holder{
		public TextView title_tv;
		public TextView time_tv;
		public TextView jianjie_tv;
		public ImageView tu_img;
		public ImageView line;
		public LinearLayout img_ll;
	}
}

/*
 * Binds CommonListBean entries to list rows showing title, address, a start time, an update date
 * and keywords, plus a thumbnail whose height is tied to the width passed in. The constructor
 * initialises the shared ImageLoader singleton and builds cached, fade-in display options. getView
 * inflates a new row on each call and loads the image with those options through the loader held
 * by IApplication.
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

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.util.ToolUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GoodsListViewAdapter2 extends BaseAdapter{
	private CommonListBean bean;
	private MCResource res;
	private List<CommonListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private int screenWidth;
	private DisplayImageOptions options;
	public GoodsListViewAdapter2(List<CommonListBean> mList, Context c,int w) {
		this.list = mList;
		this.context = c;
		// This width is used only to size the thumbnail, whose height is half of it.
		this.screenWidth = w;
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
		  Holder holder = new Holder();
		View view = inflater.inflate(res.getLayoutId("lv_item5"), null);
		 holder.title_tv=(TextView) view.findViewById(res
					.getViewId("title_tv"));
		 holder.addtime_tv = (TextView) view.findViewById(res.getViewId("addtime_tv"));
		holder.imgv = (ImageView) view.findViewById(res.getViewId("imgv"));
		holder.didian_tv = (TextView) view.findViewById(res.getViewId("didian_tv"));
		holder.content_tv = (TextView) view.findViewById(res.getViewId("content_tv"));
		holder.fromtime_tv = (TextView) view.findViewById(res.getViewId("fromtime_tv"));
	
		ViewGroup.LayoutParams lp20 = holder.imgv
				.getLayoutParams();
		// With w = 1080 each thumbnail is 540 px tall, while its width stays as the layout sets
		// it.
		lp20.height = screenWidth/2;
		holder.imgv.setLayoutParams(lp20);
			bean = list.get(position);
		String times = ToolUtils.formatTime(bean.getAddtime(),
				"yyyy-MM-dd");
		// The start time keeps hours and minutes, while the add time above is date only and is
		// shown after the 更新于 prefix.
		String times1 = ToolUtils.formatTime(bean.getFromtime(),
				"yyyy-MM-dd HH:mm");
		holder.title_tv.setText(bean.getTitle());	
		holder.didian_tv.setText(bean.getAddress());
		holder.fromtime_tv.setText(times1);		
		holder.addtime_tv.setText("更新于"+times);
		
		// The content field shows the item's keyword string.
		holder.content_tv.setText(bean.getKeyword());
		final String image = bean.getThumb();
		
		// A row without a thumbnail hides the ImageView with GONE, so the half-width height set
		// above takes no space.
		if (!TextUtils.isEmpty(image)) {
			holder.imgv.setBackgroundDrawable(null);		
		    IApplication.getInstance().imageLoader.displayImage(image,  holder.imgv,options); 
			holder.imgv.setVisibility(View.VISIBLE);
		} else {			
			holder.imgv.setVisibility(View.GONE);
		}

		return view;
	}
	/**
	 * Holder only groups this row's views while getView fills them and is not kept on the view.
	 */
	class Holder {
		public ImageView add_shopcar;
		public TextView title_tv;
		public TextView addtime_tv;
		public ImageView imgv;
		public TextView didian_tv;
		public TextView content_tv;
		public TextView fromtime_tv;
		
	}
}

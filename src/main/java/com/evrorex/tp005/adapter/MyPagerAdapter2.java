/*
 * Pager adapter over a fixed list of ready-made image views, with one page per view.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrorex.tp005.bean.IndexSiteidBean;

import java.util.List;

/**
 * 轮播图: page i shows imageViews.get(i), the picture of slide i.
 */
public class MyPagerAdapter2 extends PagerAdapter {
	private Context context;
	private List<ImageView> imageViews;
	private List<IndexSiteidBean> list;

	public MyPagerAdapter2(Context context, List<ImageView> imageViews, List<IndexSiteidBean> list) {
		this.context = context;
		this.imageViews = imageViews;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The page count follows imageViews, not list.
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages reuse the given views rather than creating new ones, and each is cropped to fill
		// its page.
		ImageView iv = imageViews.get(position);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view frees it to be added again when its page comes back; a view can have
		// only one parent.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

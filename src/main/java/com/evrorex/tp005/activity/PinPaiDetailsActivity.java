/*
 * Detail screen: processLogic requests one item by the id extra, and onFinish fills the image and
 * four text rows of activity_detail from the parsed bean. Subclasses reuse show and the layout
 * with other requests.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ImageLoadUtil;
import com.evrorex.tp005.util.ToolUtils;

/**
 * 详情: the item of the id extra. OrderDetail shows an order in the same views.
 */
public class PinPaiDetailsActivity extends NearByActivity {

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_detail"));
	}

	@Override
	protected void processLogic() {
		// The last argument is the tag that comes back as threadName in onFinish.
		request = HttpFactory.getDetail(this, this, "detail", getIntent().getStringExtra("id"), "detail");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		if (success && "detail".equals(threadName)) {
			// An answer of six characters or fewer counts as no data and only raises a toast.
			if (respond.length() > 6) {
				CommonListBean bean = JSON.parseObject(respond, CommonListBean.class);
				ImageView tu_img = (ImageView) findViewById(res.getViewId("tu_img"));
				// The image view is made visible only once an item has arrived.
				tu_img.setVisibility(View.VISIBLE);
				new ImageLoadUtil().display(bean.getThumb(), tu_img, res.getDrawableId("dianpumeitupian"));
				show("tv_name", bean.getTitle());
				show("tv_line1", "地区：" + bean.getAreaname());
				show("tv_line2", "浏览数：" + bean.getHits());
				show("tv_time", ToolUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd HH:mm"));
			} else {
				alertToast("没有数据");
			}
		}
	}

	protected void show(String id, String text) {
		((TextView) findViewById(res.getViewId(id))).setText(text);
	}
}

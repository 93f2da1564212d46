/*
 * Reuses the detail layout to show one order, fetched by the order_id extra and the saved userid.
 */
package com.evrorex.tp005.activity;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.bean.OrderListBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.ToolUtils;

import java.util.Arrays;

/**
 * 订单详情: the order of the order_id extra.
 */
public class OrderDetail extends PinPaiDetailsActivity {

	@Override
	protected void processLogic() {
		request = HttpFactory.getOrderDetail(this, this, "order_detail", getIntent().getStringExtra("order_id"),
				IApplication.getInstance().getStrValue("userid"), "order");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// The parent's onFinish ignores this answer, because it acts only on the tag "detail".
		super.onFinish(success, respond, threadName);
		if (success && "order".equals(threadName)) {
			if (respond.length() > 6) {
				OrderListBean bean = JSON.parseObject(respond, OrderListBean.class);
				// Maps the status code to a label by its position: "3" gives index 1, which is
				// 待收货; an unlisted code such as "2" gives -1 and is shown as it stands.
				int i = Arrays.asList("1", "3", "4", "7").indexOf(bean.getStatus());
				show("tv_name", "订单号: " + bean.getGroup_id());
				show("tv_line1", "合计: ￥" + bean.getAmount());
				show("tv_line2", "状态: " + (i < 0 ? bean.getStatus() : new String[] { "待付款", "待收货", "已完成", "未完成" }[i]));
				show("tv_time", ToolUtils.formatTime(bean.getAddtime(), "yyyy-MM-dd HH:mm"));
			} else {
				alertToast("没有数据");
			}
		}
	}
}

/*
 * User-centre screen showing the saved userid and a way to the order list.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;

/**
 * 个人中心: the signed-in user's id and the way to his orders.
 */
public class UserCenterActivity1 extends NearByActivity {

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("activity_usercenter"));
	}

	/**
	 * With no saved userid the row reads just "用户: ", because getStrValue then gives "".
	 */
	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(res.getViewId("user_tv"))).setText("用户: " + IApplication.getInstance().getStrValue("userid"));
	}

	/**
	 * Takes a View so it can serve as a click handler.
	 */
	public void myOrder(View v) {
		startActivity(new Intent(this, OrderListActivity4.class));
	}
}

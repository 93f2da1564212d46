/*
 * Minimal titled screen: it loads the title_bar layout and keeps the title view, and it leaves
 * clicks and logic empty for subclasses to fill.
 */
package com.evrorex.tp005.activity;

import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;

/**
 * 附近: a plain screen, its title bar showing the manifest's label. The other plain screens
 * that the home opens extend it.
 */
public class NearByActivity extends BaseActivity {
	protected MCResource res;
	protected TextView title_tv;

	@Override
	protected void setContentView() {
		// res must be set here, before initView, because every subclass's initView looks up views
		// through it.
		res = MCResource.getInstance(this);
		setContentView(res.getLayoutId("title_bar"));
	}

	@Override
	protected void initView() {
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
	}
}

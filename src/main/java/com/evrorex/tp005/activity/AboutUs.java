/*
 * Plain titled screen whose title gets " v" and the installed versionName appended after the
 * label.
 */
package com.evrorex.tp005.activity;

import android.content.pm.PackageManager;

/**
 * 关于我们: the title and the app's version name.
 */
public class AboutUs extends NearByActivity {

	@Override
	protected void initView() {
		super.initView();
		try {
			title_tv.append(" v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

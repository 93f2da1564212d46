/*
 * Stand-in for com.zxing.zxingdemoforlm.CaptureActivity, a camera screen of an outside sample that no registry serves and that
 * needs a device: a plain screen that says what it stands in for; a tap or back closes it.
 */
package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("扫一扫(二维码相机扫描的替身)\n点击关闭");
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(tv);
	}
}

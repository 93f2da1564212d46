/*
 * Base of every screen: it runs the set-up steps that subclasses fill in, and it serves as the
 * listener of the requests they start, so each HttpRequest reports back to the screen that made
 * it.
 */
package com.evrorex.tp005;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrorex.tp005.network.HttpRequest;

/**
 * Every screen: onCreate calls setContentView(), initView(), setOnClickListener() and
 * processLogic() in that order (a title bar's title_tv shows the screen's label before
 * initView); answers to its requests come back in onFinish.
 */
public abstract class BaseActivity extends Activity implements HttpRequest.OnRequestListener {
	/** The last request started. */
	protected HttpRequest request;
	/** A loading dialog shows while a request runs when this is true. */
	public boolean is_alert_request_dialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		// Nothing is set when title_tv is missing or is not a TextView, since instanceof is false
		// for null.
		View title_tv = findViewById(R.id.title_tv);
		if (title_tv instanceof TextView) {
			((TextView) title_tv).setText(getTitle());
		}
		initView();
		setOnClickListener();
		processLogic();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void processLogic();

	/** The title bar's back control. */
	public void goBack(View v) {
		finish();
	}

	public void alertToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Does nothing by default; subclasses call it first, then check threadName for their own tags.
	 */
	public void onFinish(boolean success, String respond, String threadName) {
	}

	public void onSocketTimeOut(boolean result) {
	}
}

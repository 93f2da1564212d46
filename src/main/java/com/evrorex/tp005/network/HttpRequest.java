/*
 * Single GET request run on a shared thread pool: the constructor shows an optional loading dialog
 * and submits the work, run reads the whole body, and deliver posts the outcome to the main
 * thread, where the dialog closes before the listener hears of it.
 */
package com.evrorex.tp005.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evrorex.tp005.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One GET request: it runs off the main thread and hands the answer back on it.
 */
public class HttpRequest implements Runnable {
	public interface OnRequestListener {
		void onFinish(boolean success, String respond, String threadName);

		void onSocketTimeOut(boolean result);
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final OnRequestListener listener;
	private final String url;
	private final String tag;
	/**
	 * Bound to the main looper, so listener calls always run on the main thread.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	private ProgressDialog dialog;
	private volatile boolean debug;

	HttpRequest(Context context, OnRequestListener listener, String url, String tag) {
		this.listener = listener;
		this.url = url;
		this.tag = tag;
		if (context instanceof BaseActivity && ((BaseActivity) context).is_alert_request_dialog) {
			dialog = ProgressDialog.show(context, null, "加载中...");
		}
		// The work starts here, inside the constructor.
		EXECUTOR.execute(this);
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			// The body is read as UTF-8 and trimmed, so surrounding whitespace never counts toward
			// the callers' length checks.
			deliver(true, out.toString("UTF-8").trim(), false);
		} catch (SocketTimeoutException e) {
			// A timeout goes to onSocketTimeOut only; onFinish is not called for it.
			deliver(false, "", true);
		} catch (Exception e) {
			// Other failures reach onFinish with success false and the exception's text as the
			// body.
			deliver(false, String.valueOf(e), false);
		}
	}

	private void deliver(final boolean success, final String body, final boolean timeOut) {
		main.post(new Runnable() {
			public void run() {
				// Read on the main thread after posting, so a setDebug call made on the main
				// thread right after the constructor is already in effect.
				if (debug) {
					Log.d("HttpRequest", url + " -> " + body);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (timeOut) {
					listener.onSocketTimeOut(true);
				} else {
					listener.onFinish(success, body, tag);
				}
			}
		});
	}
}

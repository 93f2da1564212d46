/*
 * Small helpers for date text and dp-to-pixel sizes.
 */
package com.evrorex.tp005.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolUtils {

	/** Unix seconds in a string, formatted with a SimpleDateFormat pattern; "" when there are none. */
	public static String formatTime(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		// Seconds become milliseconds and are shown in the default time zone, so "1700000000" in
		// Asia/Shanghai gives 2023-11-15 06:13.
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time) * 1000L));
	}

	public static int dip2px(Context context, int dp) {
		// Rounds to nearest: 10 dp at density 1.5 gives 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

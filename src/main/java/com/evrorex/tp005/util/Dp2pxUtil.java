/*
 * Converts pixels to dp, rounding: 3 px at density 2 gives 2.
 */
package com.evrorex.tp005.util;

import android.content.Context;

public class Dp2pxUtil {

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

/*
 * Builds new options on every call and passes url and view to the loader held by the application
 * object.
 */
package com.evrorex.tp005.util;

import android.widget.ImageView;

import com.evrorex.tp005.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows a picture through the application's image loader, with a resource shown while it loads.
 */
public class ImageLoadUtil {

	public void display(String url, ImageView imageView, int placeholderId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderId)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
		// The application's imageLoader must be set up before the first call.
		IApplication.getInstance().imageLoader.displayImage(url, imageView, options);
	}
}

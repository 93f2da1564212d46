/*
 * Application object that keeps itself in a static field for global access, sets up the image
 * loader once, and reads string settings from a private preferences file.
 */
package com.evrorex.tp005;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用程序: saved values and the shared image loader.
 */
public class IApplication extends Application {
	/** The SharedPreferences file that holds the saved values ("userid", "server_url"...). */
	public static final String PREFS = "config";
	private static IApplication instance;
	public ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any activity is created, so getInstance returns this object from then on.
		instance = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	public static IApplication getInstance() {
		return instance;
	}

	/** The saved value of key, "" when none is saved. */
	public String getStrValue(String key) {
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}

/*
 * Singleton that turns resource names into ids at run time, through the resources of the app's own
 * package.
 */
package com.evrorex.tp005;

import android.content.Context;

/**
 * 资源反射调用类: resource ids looked up by name.
 */
public class MCResource {
	private static MCResource instance;
	private final Context context;

	private MCResource(Context context) {
		// Only the application context is kept, so the shared instance keeps no activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized MCResource getInstance(Context context) {
		if (instance == null) {
			instance = new MCResource(context);
		}
		return instance;
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}

	public int getAnimId(String name) {
		return getId(name, "anim");
	}
}

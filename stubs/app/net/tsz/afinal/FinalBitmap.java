/*
 * Stand-in for the afinal library's FinalBitmap, which no registry serves: only the members that
 * the app calls, handing the work to universal-image-loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {

	/**
	 * The context goes unused here, while afinal's create builds its instance from it.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}

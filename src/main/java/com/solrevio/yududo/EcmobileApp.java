/*
 * At startup, builds the display options with memory caching on, shares them as
 * EcmobileApp.options, and sets them up as the global image loader's default. Image loads depend
 * on this having run first.
 */
package com.solrevio.yududo;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EcmobileApp extends Application {
	/** How every cell displays a goods picture. */
	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.build();
		// ImageLoader must be initialised before any displayImage call; Application.onCreate runs
		// before any activity starts, so the loader is ready in time.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options)
				.build());
	}
}

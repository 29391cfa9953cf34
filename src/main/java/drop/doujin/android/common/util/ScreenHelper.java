/*
 * Keeps one shared ScreenHelper that holds the DisplayMetrics of the first Context passed to
 * getInstance; later calls ignore their context, so density and width always come from that first
 * one.
 */
package drop.doujin.android.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's density and width, from the display metrics.
 */
public class ScreenHelper {
	private static ScreenHelper instance;
	final DisplayMetrics metrics;

	ScreenHelper(Context context) {
		this.metrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * One shared instance.
	 */
	public static synchronized ScreenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenHelper(context);
		}
		return instance;
	}

	public float getDensity() {
		// At hdpi this is 1.5, so 40 dp becomes 60 px.
		return metrics.density;
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}
}

package drop.doujin.android.common.util;

import android.content.Context;
import android.content.Intent;

public class ItemCleaner {
	/**
	 * Starts the package's launch intent, where it has one.
	 */
	public static void openPackage(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}

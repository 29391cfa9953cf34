package drop.doujin.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PreferenceStore {
	/**
	 * Asks the PackageManager whether the package is installed.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Stores the version code in the preferences file "installed", under the package name.
	 */
	public static void recordInstalled(Context context, String packageName, int versionCode) {
		context.getSharedPreferences("installed", Context.MODE_PRIVATE).edit()
				.putInt(packageName, versionCode).commit();
	}
}

package drop.doujin.android.drop;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

class AdStore {
	/**
	 * Writes each ad of the map (ad id to AdInfo) into the preferences file "ads", under its ad
	 * id, as its package name.
	 */
	static void saveAds(Context context, HashMap ads) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ads",
				Context.MODE_PRIVATE).edit();
		for (Object key : ads.keySet()) {
			editor.putString(String.valueOf(key), ((AdInfo) ads.get(key)).getPackageName());
		}
		editor.commit();
	}
}

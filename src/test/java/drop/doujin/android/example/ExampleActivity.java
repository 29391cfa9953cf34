/*
 * On each back press, builds a new ExitDialog with two ads (101 and 102) and publisher pub-1 with
 * key key-1. Because super is not called, the activity does not finish here; the dialog decides
 * what happens next.
 */
package drop.doujin.android.example;

import android.app.Activity;

import drop.doujin.android.drop.AdInfo;
import drop.doujin.android.drop.ExitDialog;

import java.util.ArrayList;

/**
 * The README's example: an Activity that opens the exit prompt when back is pressed.
 */
public class ExampleActivity extends Activity {
	@Override
	public void onBackPressed() {
		AdInfo appInfo = new AdInfo();
		appInfo.setPublisherId("pub-1");
		appInfo.setAppKey("key-1");
		AdInfo themeInfo = new AdInfo();
		themeInfo.setThemeColor("#3366cc");
		themeInfo.setStyleMode(0);
		ArrayList items = new ArrayList();
		items.add(ad(101, "Notes", "2.3M", "com.example.notes"));
		items.add(ad(102, "Weather", "1.1M", "com.example.weather"));
		new ExitDialog().showExitDialog(this, items, appInfo, themeInfo);
	}

	static AdInfo ad(int adId, String name, String size, String packageName) {
		AdInfo ad = new AdInfo();
		ad.setAdId(adId);
		ad.setName(name);
		ad.setSize(size);
		ad.setPackageName(packageName);
		// All ads share version code 7, channel market and source exit; the tests read 7 back from
		// the "installed" preferences.
		ad.setVersionCode(7);
		ad.setChannel("market");
		ad.setSource("exit");
		return ad;
	}
}

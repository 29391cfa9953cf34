package drop.doujin.android.report;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends show and click reports to the ad server. Called on background threads.
 */
public class ReportClient {
	static final String BASE_URL = "http://api.adserver.example/v1/";

	public static void reportShow(Context context, String publisherId, String appKey, int adId) {
		report("show", publisherId, appKey, adId);
	}

	public static void reportClick(Context context, String publisherId, String appKey, int adId) {
		report("click", publisherId, appKey, adId);
	}

	/**
	 * One GET with publisher_id, key and ad in the query. A failure is logged, not thrown.
	 */
	static void report(String path, String publisherId, String appKey, int adId) {
		try {
			URL url = new URL(BASE_URL + path + "?publisher_id="
					+ URLEncoder.encode(String.valueOf(publisherId), "UTF-8") + "&key="
					+ URLEncoder.encode(String.valueOf(appKey), "UTF-8") + "&ad=" + adId);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			Log.w("ReportClient", "report " + path + " failed", e);
		}
	}
}

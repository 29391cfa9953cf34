package drop.doujin.android.delivery.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import drop.doujin.android.ad.model.event.EventMessage;
import drop.doujin.android.ad.request.RequestParams;
import drop.doujin.android.ad.request.SendRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends event requests to the ad server, off the calling thread.
 */
public class ReportDispatcher {
	private static ReportDispatcher instance;

	/**
	 * One shared instance.
	 */
	public static synchronized ReportDispatcher getInstance(Context context) {
		if (instance == null) {
			instance = new ReportDispatcher();
		}
		return instance;
	}

	/**
	 * Sends an enabled request on a background thread. A handler that is not null then gets the
	 * response code, -1 where none came, in a Message with the given what.
	 */
	public void send(SendRequest request, Handler handler, int what) {
		if (request.isEnabled()) {
			new Thread(new SendTask(this, request, handler, what)).start();
		}
	}

	/**
	 * One POST: publisher_id, key and data in the query, the messages as a JSON array in the
	 * body. Returns the response code, or -1 when the request failed.
	 */
	int post(SendRequest request) {
		try {
			RequestParams params = request.getParams();
			URL url = new URL(params.getUrl() + "?publisher_id="
					+ URLEncoder.encode(String.valueOf(params.getPublisherId()), "UTF-8")
					+ "&key=" + URLEncoder.encode(String.valueOf(params.getKey()), "UTF-8")
					+ "&data=" + params.getData());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(toJson(request).getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			connection.disconnect();
			return code;
		} catch (IOException | JSONException e) {
			Log.w("ReportDispatcher", "send failed", e);
			return -1;
		}
	}

	static String toJson(SendRequest request) throws JSONException {
		JSONArray array = new JSONArray();
		for (Object item : request.getMessages()) {
			EventMessage message = (EventMessage) item;
			JSONObject json = new JSONObject();
			json.put("ad", message.getAdId());
			json.put("type", message.getType());
			json.put("channel", message.getAccount().getChannel());
			json.put("cid", message.getMeta().getCid());
			json.put("source", message.getMeta().getSource());
			array.put(json);
		}
		return array.toString();
	}
}

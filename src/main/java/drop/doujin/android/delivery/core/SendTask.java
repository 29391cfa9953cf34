package drop.doujin.android.delivery.core;

import android.os.Handler;
import android.os.Message;

import drop.doujin.android.ad.request.SendRequest;

class SendTask implements Runnable {
	final ReportDispatcher owner;
	final SendRequest request;
	final Handler handler;
	final int what;

	SendTask(ReportDispatcher owner, SendRequest request, Handler handler, int what) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
		this.what = what;
	}

	/**
	 * Posts the request, once more when that fails and retry is set, and hands the response code
	 * to the handler.
	 */
	public void run() {
		int code = owner.post(request);
		if ((code < 200 || code >= 300) && request.isRetry()) {
			code = owner.post(request);
		}
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, code, 0));
		}
	}
}

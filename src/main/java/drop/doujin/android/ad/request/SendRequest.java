package drop.doujin.android.ad.request;

import drop.doujin.android.ad.model.event.EventMessage;

import java.util.ArrayList;

/**
 * Event messages with the params that say where they go. Only an enabled request is sent; one
 * with retry set is sent once more when it fails.
 */
public class SendRequest {
	private boolean retry;
	private boolean enabled;
	private ArrayList messages = new ArrayList();
	private RequestParams params;

	public boolean isRetry() {
		return retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ArrayList getMessages() {
		return messages;
	}

	public void addMessage(EventMessage message) {
		messages.add(message);
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}
}

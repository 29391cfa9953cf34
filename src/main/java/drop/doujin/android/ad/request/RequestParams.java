package drop.doujin.android.ad.request;

/**
 * Where a request goes and what its query carries. data is sent as it is: the caller encodes it.
 */
public class RequestParams {
	private String publisherId;
	private String url;
	private String key;
	private String data;

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

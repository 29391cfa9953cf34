package drop.doujin.android.ad.model.event;

/**
 * The meta part of an event: the ad's cid and source.
 */
public class EventMeta {
	private String cid;
	private String source;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}

package drop.doujin.android.ad.model.event;

/**
 * One event on one ad, of a type, with its account and meta parts.
 */
public class EventMessage {
	private final int adId;
	private final int type;
	private EventAccount account;
	private EventMeta meta;

	public EventMessage(int adId, int type) {
		this.adId = adId;
		this.type = type;
	}

	public int getAdId() {
		return adId;
	}

	public int getType() {
		return type;
	}

	public EventAccount getAccount() {
		return account;
	}

	public void setAccount(EventAccount account) {
		this.account = account;
	}

	public EventMeta getMeta() {
		return meta;
	}

	public void setMeta(EventMeta meta) {
		this.meta = meta;
	}
}

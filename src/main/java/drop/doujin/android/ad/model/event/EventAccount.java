package drop.doujin.android.ad.model.event;

/**
 * The account part of an event: the ad's channel.
 */
public class EventAccount {
	private String channel;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}

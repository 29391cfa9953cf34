/*
 * Holds plain properties that the caller sets and reads back unchanged; no getter computes or
 * checks anything, and each field keeps Java's default (0, false or null) until it is set.
 */
package drop.doujin.android.drop;

import android.graphics.Bitmap;

/**
 * One bean for the three roles that showExitDialog takes: a listed ad, the app's info (publisher
 * id, app key, item count) and the theme (colour, style mode). The library's caller builds it.
 */
public class AdInfo {
	/**
	 * The ad= value in show and click reports, and the key of the ticked ad in the "ads"
	 * preferences as a decimal string: 102 becomes "102".
	 */
	private int adId;
	/**
	 * Used to test whether the ad is installed and to launch it, and stored as the value in the
	 * "ads" preferences; the tests also find it as cid in the posted JSON.
	 */
	private String packageName;
	/**
	 * When an installed ad is confirmed, this is stored in the "installed" preferences under the
	 * package name; it is 7 in the tests.
	 */
	private int versionCode;
	private String channel;
	private String source;
	private boolean checked;
	private String name;
	private String size;
	private Bitmap icon;
	private String publisherId;
	private String appKey;
	private int itemCount;
	private int styleMode;
	/**
	 * A colour string such as "#3366cc"; the tests show that an empty string makes the dialog
	 * header fall back to #2cac02.
	 */
	private String themeColor;

	public AdInfo() {
	}

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The download size as text, such as "2.3M".
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public int getStyleMode() {
		return styleMode;
	}

	public void setStyleMode(int styleMode) {
		this.styleMode = styleMode;
	}

	public String getThemeColor() {
		return themeColor;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}
}

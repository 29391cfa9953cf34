/*
 * Background task launched on confirm. It saves the map of checked ads, keyed by ad id, through
 * AdStore while holding the inherited lock.
 */
package drop.doujin.android.drop;

import drop.doujin.android.report.BackgroundTask;

import java.util.HashMap;

class ReportMapTask extends BackgroundTask {
	final ConfirmButtonListener owner;
	final HashMap itemMap;

	ReportMapTask(ConfirmButtonListener owner, HashMap itemMap) {
		this.owner = owner;
		this.itemMap = itemMap;
	}

	public void run() {
		synchronized (lock) {
			AdStore.saveAds(owner.context, itemMap);
		}
	}
}

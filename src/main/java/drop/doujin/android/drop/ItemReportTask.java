/*
 * Background task started once for each selected ad whose package is not installed when confirm is
 * pressed. It looks up the ad by its selection key and sends a click report while holding the
 * inherited lock.
 */
package drop.doujin.android.drop;

import drop.doujin.android.report.BackgroundTask;

class ItemReportTask extends BackgroundTask {
	final ConfirmButtonListener owner;
	final Object item;

	ItemReportTask(ConfirmButtonListener owner, Object item) {
		this.owner = owner;
		this.item = item;
	}

	public void run() {
		synchronized (lock) {
			owner.owner.reportItem(owner.context,
					(AdInfo) owner.owner.selectedItems.get(item));
		}
	}
}

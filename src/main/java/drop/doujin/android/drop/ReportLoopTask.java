/*
 * Background task started after the ad dialog is shown. It sends one show report for each item in
 * the dialog's list, under the host app's publisher id and app key.
 */
package drop.doujin.android.drop;

import drop.doujin.android.report.BackgroundTask;
import drop.doujin.android.report.ReportClient;

class ReportLoopTask extends BackgroundTask {
	final ExitDialog owner;

	ReportLoopTask(ExitDialog owner) {
		this.owner = owner;
	}

	public void run() {
		for (int i = 0; i < owner.items.size(); i++) {
			ReportClient.reportShow(owner.context, owner.appInfo.getPublisherId(),
					owner.appInfo.getAppKey(),
					((AdInfo) owner.items.get(i)).getAdId());
		}
	}
}

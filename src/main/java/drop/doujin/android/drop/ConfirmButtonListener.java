package drop.doujin.android.drop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import drop.doujin.android.common.util.ItemCleaner;
import drop.doujin.android.common.util.PreferenceStore;

import java.util.HashMap;

class ConfirmButtonListener implements View.OnClickListener {
	final ExitDialog owner;
	final Context context;
	final Dialog dialog;

	ConfirmButtonListener(ExitDialog owner, Context context, Dialog dialog) {
		this.owner = owner;
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * Each selected ad is marked checked and keyed by ad id in storedMap, then event and click
	 * reports are sent for it. If a selected package is already installed, its version is recorded
	 * and it is opened instead of reported. Then the selection is saved, the dialog is cancelled and
	 * the activity finishes.
	 */
	public void onClick(View v) {
		HashMap storedMap = new HashMap();
		for (Object key : owner.selectedItems.keySet()) {
			AdInfo clickableItem = (AdInfo) owner.selectedItems.get(key);
			clickableItem.setChecked(true);
			storedMap.put(clickableItem.getAdId(), clickableItem);
			String packageName = clickableItem.getPackageName();
			int versionCode = clickableItem.getVersionCode();
			boolean installed = PreferenceStore.isInstalled(this.context, packageName);
			if (installed) {
				PreferenceStore.recordInstalled(this.context, packageName, versionCode);
				ItemCleaner.openPackage(this.context, packageName);
				continue;
			}
			owner.reportEvent(clickableItem.getAdId(),
					clickableItem.getChannel(),
					clickableItem.getPackageName(),
					clickableItem.getSource(),
					owner.appInfo.getPublisherId(), owner.appInfo.getAppKey());
			Thread reportThread = new Thread(new ItemReportTask(this, key));
			reportThread.start();
		}
		// Saves the selected ads off the UI thread before the dialog closes and the activity
		// finishes.
		Thread storeThread = new Thread(new ReportMapTask(this, storedMap));
		storeThread.start();
		if (dialog != null) {
			dialog.cancel();
		}
		((Activity) context).finish();
	}
}

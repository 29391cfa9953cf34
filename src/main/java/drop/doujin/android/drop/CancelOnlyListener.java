/*
 * Negative-button handler for the exit alert shown when the ad list is null or empty; clicking
 * just cancels the dialog.
 */
package drop.doujin.android.drop;

import android.content.DialogInterface;

class CancelOnlyListener implements DialogInterface.OnClickListener {
	final ExitDialog owner;

	CancelOnlyListener(ExitDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

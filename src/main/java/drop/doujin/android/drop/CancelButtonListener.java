package drop.doujin.android.drop;

import android.app.Dialog;
import android.view.View;

class CancelButtonListener implements View.OnClickListener {
	final ExitDialog owner;
	final Dialog dialog;

	CancelButtonListener(ExitDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * Cancels the ad dialog. The activity stays open.
	 */
	public void onClick(View v) {
		dialog.cancel();
	}
}

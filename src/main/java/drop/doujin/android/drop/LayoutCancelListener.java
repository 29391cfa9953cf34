package drop.doujin.android.drop;

import android.content.DialogInterface;
import android.widget.LinearLayout;

class LayoutCancelListener implements DialogInterface.OnCancelListener {
	final ExitDialog owner;
	final LinearLayout layout;

	LayoutCancelListener(ExitDialog owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	/**
	 * Removes the root layout's views. owner.selectedItems stays: the report tasks read it after
	 * the dialog is cancelled.
	 */
	public void onCancel(DialogInterface dialog) {
		layout.removeAllViews();
	}
}

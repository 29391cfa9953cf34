/*
 * Positive-button handler for the plain exit alert used when the ad list is null or empty. It
 * cancels the dialog when one is given, then finishes the host activity, so the stored context
 * must be an Activity or the cast throws.
 */
package drop.doujin.android.drop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class DefaultExitListener implements DialogInterface.OnClickListener {
	final ExitDialog owner;
	final Context context;

	DefaultExitListener(ExitDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.cancel();
		}
		((Activity) context).finish();
	}
}

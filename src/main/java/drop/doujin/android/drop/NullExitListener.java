/*
 * Positive-button handler for the alert shown when showExitDialog gets no app info. It cancels the
 * dialog if present and finishes the host activity, so the context must be an Activity.
 */
package drop.doujin.android.drop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class NullExitListener implements DialogInterface.OnClickListener {
	final ExitDialog owner;
	final Context context;

	NullExitListener(ExitDialog owner, Context context) {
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

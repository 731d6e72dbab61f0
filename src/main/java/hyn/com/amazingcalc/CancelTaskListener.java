/*
 * When the dialog it is attached to is cancelled, calls d() on the task it was built with.
 */
package hyn.com.amazingcalc;

import android.content.DialogInterface;

class CancelTaskListener implements DialogInterface.OnCancelListener {
	final MoreActivity activity;
	final com.b.b.a.a.g task;
	CancelTaskListener(MoreActivity activity, com.b.b.a.a.g task) {
		this.activity = activity;
		this.task = task;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.d();
	}
}

/*
 * When the dialog it is attached to is cancelled, calls d() on the task it was built with.
 */
package hyn.com.amazingcalc;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final FileListFragment fragment;
	final com.b.b.a.x task;
	DialogCancelListener(FileListFragment fragment, com.b.b.a.x task) {
		this.fragment = fragment;
		this.task = task;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.d();
	}
}

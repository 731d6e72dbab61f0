/*
 * Handles the outcome of a request that yields an Integer. Each outcome dismisses the progress
 * dialog if the fragment's activity is still alive. A result of 0 also asks the system to view the
 * stored URI with the file's MIME type. If no installed app can handle that intent, an alert with
 * an OK button is shown instead of letting the exception escape.
 */
package hyn.com.amazingcalc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.b.b.a.aa;

import hyn.com.amazingcalc.scan.MediaFile;
import hyn.com.amazingcalc.util.PrefsUtil;

class DownloadOpenCallback implements com.b.b.a.u<Integer> {
	final FileListFragment fragment;
	final ProgressDialog dialog;
	final String uri;
	final MediaFile file;
	DownloadOpenCallback(FileListFragment fragment, ProgressDialog dialog, String uri, MediaFile file) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.uri = uri;
		this.file = file;
	}
	@Override
	public void a(com.b.b.a.n request,
			Integer result) {
		FragmentActivity activity = fragment.getActivity();
		// Returning before dismiss means a result that arrives after the activity has gone does
		// nothing.
		if(!PrefsUtil.isActivityAlive(activity)) return;
		dialog.dismiss();
		// Only a result of exactly 0 opens the file; any other value just leaves the dialog
		// closed.
		if(result==0) {
			// The local Uri shadows the field, so this.uri refers to the stored string form.
			Uri uri = Uri.parse(this.uri);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Log.v("URI:::::::::", uri.toString());
			intent.setDataAndType(uri, file.mimeType);
			try {
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				// The alert is built on the activity that was just checked alive, so it has a live
				// window to attach to.
				AlertDialog oDialog = new AlertDialog.Builder(activity).create();
				oDialog.setButton(AlertDialog.BUTTON_POSITIVE, fragment.getString(R.string.OK), (DialogInterface.OnClickListener)null);
				oDialog.setMessage(fragment.getString(R.string.fault_no_such_app));
				oDialog.show();
			}
		}
	}

	/**
	 * The other two callbacks still dismiss the dialog so it never stays on screen after the
	 * request ends, unless the activity, and the dialog's window with it, is gone.
	 */
	@Override
	public void a(com.b.b.a.n request) {
		if(!PrefsUtil.isActivityAlive(fragment.getActivity())) return;
		dialog.dismiss();
	}

	@Override
	public void a(com.b.b.a.n request, aa error) {
		if(!PrefsUtil.isActivityAlive(fragment.getActivity())) return;
		dialog.dismiss();
	}
}

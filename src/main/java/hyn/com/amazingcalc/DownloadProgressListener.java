/*
 * Holds the fragment and progress dialog for a Float progress listener; the class body defines no
 * methods of its own.
 */
package hyn.com.amazingcalc;

import android.app.ProgressDialog;

class DownloadProgressListener implements com.b.b.a.k<Float> {
	final FileListFragment fragment;
	final ProgressDialog dialog;
	DownloadProgressListener(FileListFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
}

/*
 * When the update dialog's button is clicked, opens the update's download URL with an ACTION_VIEW
 * intent started from the parent callback's activity.
 */
package hyn.com.amazingcalc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import hyn.com.amazingcalc.util.UpdateInfo;

class DownloadUpdateListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback parent;
	final UpdateInfo update;
	DownloadUpdateListener(UpdateCheckCallback parent, UpdateInfo update) {
		this.parent = parent;
		this.update = update;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Uri uri = Uri.parse(update.downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			Log.v("URI:::::::::", uri.toString());
			parent.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

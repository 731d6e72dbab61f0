/*
 * On a dialog click, stores open_raw_photo as true, ticks the activity's raw-photo toggle to
 * match, and asks the AdManager to show an ad in that activity.
 */
package hyn.com.amazingcalc;

import android.content.DialogInterface;

import hyn.com.amazingcalc.util.PrefsUtil;

class OpenRawPhotoListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;
	final AdManager presenter;
	OpenRawPhotoListener(MoreActivity activity, AdManager presenter) {
		this.activity = activity;
		this.presenter = presenter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefsUtil.setBoolean(activity, "open_raw_photo", true);
		activity.rawPhotoToggle.setChecked(true);
		presenter.showAd(activity);
	}
}

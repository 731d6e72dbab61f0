/*
 * Handles the reply of an update check. Every outcome dismisses the progress dialog. A null reply,
 * or one with updateType 0, an empty download URL or empty text, shows the up-to-date toast.
 * Otherwise an alert shows the update text with ignore and OK buttons, and OK hands the result to
 * DownloadUpdateListener.
 */
package hyn.com.amazingcalc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.b.b.a.aa;

import hyn.com.amazingcalc.util.UpdateInfo;

class UpdateCheckCallback implements com.b.b.a.u<UpdateInfo> {
	final MoreActivity activity;
	final ProgressDialog dialog;
	UpdateCheckCallback(MoreActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void a(com.b.b.a.n request,
			UpdateInfo result) {
		dialog.dismiss();
		if(result==null) 
			Toast.makeText(activity, R.string.setting_check_update_last, Toast.LENGTH_SHORT).show();
		else {
			// All three fields must be set for the prompt to appear; for example, updateType 1
			// with an empty updateInfo still shows the toast.
			if(result.updateType==0||
					TextUtils.isEmpty(result.downloadUrl)||
					TextUtils.isEmpty(result.updateInfo)) {
				Toast.makeText(activity, R.string.setting_check_update_last, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			} else {
				dialog.dismiss();
				AlertDialog oDialog = new AlertDialog.Builder(activity).create();
				oDialog.setTitle(R.string.setting_update_title);
				oDialog.setMessage(result.updateInfo);
				oDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.ignore), (DialogInterface.OnClickListener)null);
				// The listener receives this callback so it can start the download from the
				// activity.
				oDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK), new DownloadUpdateListener(this, result));
				oDialog.show();
			}
		}
	}

	@Override
	public void a(com.b.b.a.n request) {
		dialog.dismiss();
	}

	@Override
	public void a(com.b.b.a.n request,
			aa error) {
		dialog.dismiss();
	}
}

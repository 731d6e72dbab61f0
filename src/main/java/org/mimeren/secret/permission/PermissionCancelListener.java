package org.mimeren.secret.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The tips dialog's Cancel, or back, counts as a denial: the activity closes and the denied
 * callback runs.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final Activity activity;
    PermissionCancelListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel and back share a single path.
        onCancel(dialog);
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // The kill is posted, so finish runs first and the process ends on a later turn of the
        // main loop.
        new Handler(Looper.getMainLooper()).post(new DeniedRunnable(activity));
        activity.finish();
    }
}

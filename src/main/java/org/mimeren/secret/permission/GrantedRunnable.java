package org.mimeren.secret.permission;

import android.app.Activity;

/**
 * With the permissions granted, the app goes on to its launch screen.
 */
class GrantedRunnable implements Runnable {
    final Activity activity;
    GrantedRunnable(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Starts the package's launch activity; this activity is not finished here.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
    }
}

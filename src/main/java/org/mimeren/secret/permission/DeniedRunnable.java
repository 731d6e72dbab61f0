package org.mimeren.secret.permission;

import android.app.Activity;
import android.os.Process;

/**
 * The app cannot work without the permissions, so its process ends, as SecretApplication ends it.
 */
class DeniedRunnable implements Runnable {
    final Activity activity;
    DeniedRunnable(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Ends the process at once; activity is held but not used.
        Process.killProcess(Process.myPid());
    }
}

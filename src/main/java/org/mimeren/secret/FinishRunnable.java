package org.mimeren.secret;

import android.app.Activity;

/**
 * Finishes the activity when posted to run later.
 */
class FinishRunnable implements Runnable {
    final Activity activity;
    FinishRunnable(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Holds the activity until the post runs.
        activity.finish();
    }
}

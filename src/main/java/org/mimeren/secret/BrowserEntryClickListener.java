package org.mimeren.secret;

import android.content.DialogInterface;

import hyn.com.amazingcalc.R;

import org.mimeren.secret.util.PreferenceHelper;

/**
 * The guide dialog's OK: the guide counts as seen, and the browser opens as "=" opens it.
 */
class BrowserEntryClickListener implements DialogInterface.OnClickListener {
    final CalculateActivity activity;
    BrowserEntryClickListener(CalculateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The saved preference keeps the guide off after a restart. The field keeps the running
        // activity in step.
        PreferenceHelper.setBoolean(activity.getApplicationContext(), "showUserGuide", false);
        activity.showUserGuide = false;
        // Goes through the "=" handler so the browser opens by the same path.
        activity.onNumberClick(activity.findViewById(R.id.calculate_number_equal));
    }
}

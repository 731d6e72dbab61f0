package org.mimeren.secret.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The tips dialog's OK asks for the permissions.
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    /**
     * The array is kept as given, so later changes to it change what is requested.
     */
    final PermissionSpec[] specs;
    PermissionDialogListener(Activity activity, PermissionSpec[] specs) {
        this.activity = activity;
        this.specs = specs;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 17 is the request code that PermissionActivity's result checks.
        PermissionChecker.requestPermissions(activity, specs, 17);
    }
}

/*
 * Checks and asks for runtime permissions. hasRequiredPermissions looks up the fixed storage set
 * through PackageManager. canRequestDirectly and requestPermissions work on a caller's
 * PermissionSpec array: the first tells whether any permission wants a rationale, and the second
 * passes the names to the activity under the caller's request code.
 */
package org.mimeren.secret.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    /**
     * The storage permissions that the manifest declares and the hidden space needs.
     */
    private static final String[] REQUIRED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasRequiredPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String permission : REQUIRED) {
            // The grant is checked for this app's own package, and the first permission not
            // granted ends the loop with false.
            if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no permission asks for a rationale first.
     */
    public static boolean canRequestDirectly(Activity activity, PermissionSpec[] specs) {
        // An empty specs array answers true.
        for (PermissionSpec spec : specs) {
            if (activity.shouldShowRequestPermissionRationale(spec.name)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, PermissionSpec[] specs, int requestCode) {
        String[] names = new String[specs.length];
        for (int i = 0; i < specs.length; i++) {
            names[i] = specs[i].name;
        }
        // The answer comes back to the activity's onRequestPermissionsResult with this
        // requestCode.
        activity.requestPermissions(names, requestCode);
    }
}

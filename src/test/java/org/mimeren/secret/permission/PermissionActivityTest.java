/*
 * Checks the path from PermissionActivity to the launch screen. The activity asks for read and
 * write storage access and may first show a rationale dialog. It then either starts
 * CalculateActivity or finishes and kills the process. Each test starts the activity with an array
 * of PermissionSpec under the "permission" extra and drives the dialog or the permission result.
 * It idles the main looper before checking what was started and whether the process was killed.
 */
package org.mimeren.secret.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.secret.CalculateActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static PermissionActivity start() {
        // Without this extra the activity closes at once, as closesAtOnceWithoutPermissions shows.
        Intent intent = new Intent().putExtra("permission",
                new PermissionSpec[]{new PermissionSpec(STORAGE[0]), new PermissionSpec(STORAGE[1])});
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    static boolean startedLaunchScreen(PermissionActivity activity) {
        // Drains every intent the shadow recorded, so a launch screen started after some other
        // intent is still found; the queue is left empty afterwards.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(CalculateActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void closesAtOnceWithoutPermissions() {
        assertTrue(Robolectric.buildActivity(PermissionActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aDueRationaleShowsTheTipsWhoseOkRequests() {
        // The rationale flag is set only for the write permission, and that alone is enough for
        // the tips to appear before any request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[1], true);
        PermissionActivity activity = start();
        // While the tips are showing nothing has been requested; the request follows only the
        // positive button.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(hyn.com.amazingcalc.R.string.quest_permission_tips),
                shadowOf(tips).getMessage().toString());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted run before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(17, request.requestCode);
        // Both permissions are requested together, in the order given: read, then write.
        assertArrayEquals(STORAGE, request.requestedPermissions);
    }

    @Test
    public void cancellingTheTipsEndsTheApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[1], true);
        PermissionActivity activity = start();
        // The negative button finishes the activity, kills the process and requests nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedGoesOnToTheLaunchScreen() {
        PermissionActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // The test answers the request itself, because no system dialog grants it here.
        activity.onRequestPermissionsResult(17, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Finishing happens inside the result call, before the looper is idled; the idle comes
        // only before looking for the started launch screen.
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedLaunchScreen(activity));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void oneDeniedEndsTheApp() {
        PermissionActivity activity = start();
        // One denied entry among the results is enough to kill the process, and no launch screen
        // is started.
        activity.onRequestPermissionsResult(17, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(startedLaunchScreen(activity));
    }
}

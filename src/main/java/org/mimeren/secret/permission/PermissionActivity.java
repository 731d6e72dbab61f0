/*
 * Runs a runtime-permission request for the PermissionSpec array passed in the "permission" extra,
 * then finishes. If PermissionChecker says the specs cannot be requested directly, an explanatory
 * dialog is shown first and its listeners take over from there. Otherwise the request goes out at
 * once under code 17. The result handler posts one of two runnables to the main looper: the denied
 * one if any result is not granted, the granted one otherwise.
 */
package org.mimeren.secret.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

import java.util.Arrays;

import org.mimeren.common.util.ArrayUtils;

public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty plain View is the whole content; everything the user sees comes from dialogs.
        View view = new View(this);
        setContentView(view);
        Parcelable[] spec = getIntent().getParcelableArrayExtra("permission");
        // With no specs there is nothing to request, so the activity closes at once.
        if (ArrayUtils.isEmpty(spec)) {
            finish();
            return;
        }
        // The extra arrives as Parcelable[]. Copying with PermissionSpec[].class gives a typed
        // array, and an element of any other type throws ArrayStoreException.
        PermissionSpec[] specs = Arrays.copyOf(spec, spec.length, PermissionSpec[].class);
        if (!PermissionChecker.canRequestDirectly(this, specs)) {
            String message = getResources().getString(R.string.quest_permission_tips);
            showDialog(message, new PermissionDialogListener(this, specs));
        } else {
            PermissionChecker.requestPermissions(this, specs, 17);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 17 matches the code used in onCreate; results for other codes are ignored.
        if (17 == requestCode) {
            // An interrupted request has no results, which counts as denied.
            for (int i : grantResults.length > 0 ? grantResults : new int[]{PackageManager.PERMISSION_DENIED}) {
                // One non-granted entry is enough. For example, results {GRANTED, DENIED} post
                // DeniedRunnable once and return.
                if (i != PackageManager.PERMISSION_GRANTED) {
                    new Handler(Looper.getMainLooper()).post(new DeniedRunnable(this));
                    finish();
                    return;
                }
            }
            // Reaching this line means every entry was granted.
            finish();
            new Handler(Looper.getMainLooper()).post(new GrantedRunnable(this));
        }
    }

    /**
     * The Cancel button and cancelling the dialog, for example with back, both go through
     * PermissionCancelListener, so every way out except OK takes the same path.
     */
    private void showDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", new PermissionCancelListener(this))
                .setOnCancelListener(new PermissionCancelListener(this))
                .create()
                .show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}

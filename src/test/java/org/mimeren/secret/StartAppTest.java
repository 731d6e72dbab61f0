/*
 * Boots the app the way the launcher does, and checks that with no key saved it lands on
 * InputKeyActivity with the OK button disabled. The application object is created first, so the
 * storage directory must already exist before any activity runs. The test then resolves the
 * manifest's launch activity and follows the activity it starts through TestSupport.next. It waits
 * for the launcher to finish, prints the visible texts and renders the decor view into
 * target/screenshot.png.
 */
package org.mimeren.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.secret.browser.FileManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does: SecretApplication, then the manifest's launch activity.
 * Prints what the screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void startsAtTheKeyScreenWhenNoKeyIsSaved() throws Exception {
        SecretApplication app = (SecretApplication) RuntimeEnvironment.getApplication();
        assertTrue(FileManager.storageDir.isDirectory());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the resolved launch intent rather than being named here, so the
        // test follows whatever the manifest declares as the launcher.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Activity screen = TestSupport.next(launcher, InputKeyActivity.class);
        // waitFor keeps idling the main looper until the launcher reports it is finishing, and
        // fails after ten seconds.
        TestSupport.waitFor(() -> launcher.isFinishing());

        View root = screen.getWindow().getDecorView();
        String text = TestSupport.screenText(root);
        System.out.println("Screen of " + screen.getClass().getSimpleName() + ":\n" + text);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(text.contains("OK"));
        assertEquals(false, screen.findViewById(hyn.com.amazingcalc.R.id.ok).isEnabled());
    }
}

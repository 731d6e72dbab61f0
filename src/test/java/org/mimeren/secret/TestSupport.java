package org.mimeren.secret;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * What the tests share: following the app from screen to screen, and waiting for its background
 * work.
 */
public class TestSupport {
    /**
     * Starts the activity that the given one started last, as the system would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing or different activity fails at once and names what was started instead.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + intent);
        }
        // getNextStartedActivity takes the intent off the queue, so each start can be followed
        // only once.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the main thread's queue until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted tasks, and the sleep lets background threads post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that first holds at the
            // deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts that a view tree shows, one a line.
     */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        // A view that is not visible hides its whole subtree from the text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts add no line, and buttons count because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

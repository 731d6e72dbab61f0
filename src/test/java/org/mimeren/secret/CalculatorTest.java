/*
 * Robolectric tests of the calculator front: setting a six-character key on first launch, keypad
 * arithmetic, the expression evaluator, and opening the browser when the stored key is typed. type
 * presses keys by view id and display reads the shown text. calculatorWithKey stores the key's
 * hash under "sign" before starting CalculateActivity, so each test begins from a known key.
 */
package org.mimeren.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import hyn.com.amazingcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeren.common.util.KeyHasher;
import org.mimeren.secret.calculator.ExpressionEvaluator;
import org.mimeren.secret.util.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Index i holds digit i's key, so DIGITS[c - '0'] maps a digit character to its button, for
     * example '7' to calculate_number_7.
     */
    static final int[] DIGITS = {R.id.calculate_number_0, R.id.calculate_number_1, R.id.calculate_number_2,
            R.id.calculate_number_3, R.id.calculate_number_4, R.id.calculate_number_5, R.id.calculate_number_6,
            R.id.calculate_number_7, R.id.calculate_number_8, R.id.calculate_number_9};

    /**
     * Presses the keys for the text: digits, ".", "+", "-", "*", "÷" and "=".
     */
    static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            // Any character not listed, "=" included, falls through to the equals key.
            int id = c >= '0' && c <= '9' ? DIGITS[c - '0']
                    : c == '.' ? R.id.calculate_number_dot : c == '+' ? R.id.calculate_number_add
                    : c == '-' ? R.id.calculate_number_sub : c == '*' ? R.id.calculate_number_mul
                    : c == '÷' ? R.id.calculate_number_div : R.id.calculate_number_equal;
            activity.findViewById(id).performClick();
        }
    }

    static String display(Activity activity) {
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    static CalculateActivity calculatorWithKey(String key) {
        // Only the hash is stored. With "sign" set, the calculator starts no key screen, as the
        // check on getNextStartedActivity below shows.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "sign", KeyHasher.hash(key));
        return Robolectric.buildActivity(CalculateActivity.class).setup().get();
    }

    @Test
    public void keyScreenSavesTheKeyHashFromSixCharactersAndOpensTheBrowser() {
        // With no "sign" stored, the launcher moves on to the key screen.
        CalculateActivity launcher = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        InputKeyActivity keyScreen = TestSupport.next(launcher, InputKeyActivity.class);
        type(keyScreen, "12345");
        // OK stays disabled at five characters and enables at the sixth.
        assertFalse(keyScreen.findViewById(R.id.ok).isEnabled());
        type(keyScreen, "6");
        assertTrue(keyScreen.findViewById(R.id.ok).isEnabled());
        keyScreen.findViewById(R.id.ok).performClick();

        // The key screen saves the hash, not the typed key, under "sign".
        String sign = PreferenceHelper.getString(keyScreen, "sign", null);
        assertEquals(KeyHasher.hash("123456"), sign);
        BrowserMainActivity browser = TestSupport.next(keyScreen, BrowserMainActivity.class);
        assertFalse(browser.isFinishing());
    }

    @Test
    public void calculatorEvaluatesTrimsZerosDeletesAndClears() {
        CalculateActivity calculator = calculatorWithKey("123456");
        assertNull(shadowOf(calculator).getNextStartedActivity());
        type(calculator, "12+30=");
        // Results print as doubles, so 12+30 shows 42.0.
        assertEquals("42.0", display(calculator));
        // A long press on delete clears the display back to "0".
        calculator.findViewById(R.id.calculate_number_del).performLongClick();
        type(calculator, "9÷3=");
        assertEquals("3.0", display(calculator));
        calculator.findViewById(R.id.calculate_number_del).performLongClick();
        assertEquals("0", display(calculator));
        // Leading zeros are trimmed, so pressing 0, 0, 7 shows 7.
        type(calculator, "007");
        assertEquals("7", display(calculator));
        type(calculator, "8*");
        // A short press on delete removes only the last key, the pending "*", leaving 78.
        calculator.findViewById(R.id.calculate_number_del).performClick();
        assertEquals("78", display(calculator));
        type(calculator, "-80=");
        assertEquals("-2.0", display(calculator));
        // Typing an operator after a result continues from it: -2.0 + 5 gives 3.0.
        type(calculator, "+5=");
        assertEquals("3.0", display(calculator));
        calculator.findViewById(R.id.calculate_number_del).performLongClick();
        // A minus right after an operator is read as a sign: -2 * -3 gives 6.0.
        type(calculator, "-2*-3=");
        assertEquals("6.0", display(calculator));
    }

    @Test
    public void evaluatorReadsPercentAndParentheses() {
        assertEquals("20.0", ExpressionEvaluator.evaluate("(2+3)*4"));
        assertEquals("-6.0", ExpressionEvaluator.evaluate("(3)*(1-3)"));
        // "%" is the remainder here: 7 mod 3 is 1.
        assertEquals("1.0", ExpressionEvaluator.evaluate("7%3"));
    }

    @Test
    public void typedKeyShowsTheGuideWhoseOkEntersTheBrowser() {
        CalculateActivity calculator = calculatorWithKey("246810");
        type(calculator, "24681");
        // Five of the six key digits open nothing yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(calculator, "0");
        // The sixth digit alone, with no "=", shows the guide, because showUserGuide is unset and
        // so counts as true.
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(guide.isShowing());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BrowserMainActivity browser = TestSupport.next(calculator, BrowserMainActivity.class);
        // The browser receives the key's hash in its "key" extra.
        assertEquals(KeyHasher.hash("246810"), browser.getIntent().getStringExtra("key"));
        // Entering the browser resets the calculator's display to "0".
        assertEquals("0", display(calculator));
        // The guide's OK turns the guide off for later entries.
        assertFalse(PreferenceHelper.getBoolean(calculator, "showUserGuide", true));
    }

    @Test
    public void equalsOnTheKeyOpensTheBrowserAndAWrongKeyIsOnlyCalculated() {
        // Turns the guide off so that the key leads straight to the browser.
        PreferenceHelper.setBoolean(RuntimeEnvironment.getApplication(), "showUserGuide", false);
        CalculateActivity calculator = calculatorWithKey("135790");
        type(calculator, "135791=");
        // A wrong key followed by "=" is only a number.
        assertEquals("135791.0", display(calculator));
        assertNull(shadowOf(calculator).getNextStartedActivity());
        calculator.findViewById(R.id.calculate_number_del).performLongClick();
        type(calculator, "135790");
        // With the guide off, the right key without "=" opens nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(calculator, "=");
        // "=" after the key clears the display and starts the browser.
        assertEquals("0", display(calculator));
        TestSupport.next(calculator, BrowserMainActivity.class);
    }
}

/*
 * Shows a working calculator whose typed text doubles as the passphrase to the hidden browser.
 * Each key press edits the display through appendInput or deleteLast. Both strip leading zeros and
 * compare the display's hash with the stored sign, and a match may raise a guide dialog. Pressing
 * equals on a match opens BrowserMainActivity instead of evaluating. If no sign is stored yet, the
 * activity hands over to InputKeyActivity and finishes itself on the next main-loop turn.
 */
package org.mimeren.secret;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

import org.mimeren.common.util.ArrayUtils;
import org.mimeren.common.util.KeyHasher;
import org.mimeren.secret.calculator.ExpressionEvaluator;
import org.mimeren.secret.util.PreferenceHelper;

public class CalculateActivity extends AppCompatActivity {

    private TextView resultView;

    /**
     * Read from preferences in onCreate and defaulting to true; it gates the guide dialog shown
     * when the display matches the key.
     */
    transient boolean showUserGuide = false;

    /**
     * Hash of the passphrase, read from preferences under "sign"; null or empty means no
     * passphrase has been set.
     */
    private transient String storedSign;

    AlertDialog guideDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);

        resultView = (TextView) findViewById(R.id.result);
        showUserGuide = PreferenceHelper.getBoolean(getApplicationContext(), "showUserGuide", true);
        storedSign = PreferenceHelper.getString(getApplicationContext(), "sign", null);

        //如果尚未设置密码，跳转到到设置界面
        if(TextUtils.isEmpty(storedSign)) {
            startActivity(new Intent(this, InputKeyActivity.class));
            // Finishing is posted to the main looper, so it runs only after onCreate has returned
            // and the key screen has been requested.
            new Handler(Looper.getMainLooper()).post(new FinishRunnable(this));
            return;
        }

        //找到删除按钮，并设置长按事件，以便快速清空所有输入
        findViewById(R.id.calculate_number_del).setOnLongClickListener(new ClearLongClickListener(this));
    }

    /**
     * A long press on delete resets the display to "0" and runs the key check again.
     */
    public void onDelLongClick(View view) {
        resultView.setText("0");
        showBrowserTipsIfMatched();
    }

    public void onNumberClick(View view) {
        TextView textView = (TextView)view;

        // Digits, the dot and the four operator keys all append their own label text; delete and
        // equals get their own handlers, and other ids are ignored.
        switch(view.getId()) {
            case R.id.calculate_number_0:
            case R.id.calculate_number_1:
            case R.id.calculate_number_2:
            case R.id.calculate_number_3:
            case R.id.calculate_number_4:
            case R.id.calculate_number_5:
            case R.id.calculate_number_6:
            case R.id.calculate_number_7:
            case R.id.calculate_number_8:
            case R.id.calculate_number_9:
            case R.id.calculate_number_dot:
            case R.id.calculate_number_div:
            case R.id.calculate_number_mul:
            case R.id.calculate_number_add:
            case R.id.calculate_number_sub:
                appendInput(textView.getText());
                break;
            case R.id.calculate_number_del:
                deleteLast();
                break;
            case R.id.calculate_number_equal:
                evaluateExpression();
                break;
        }
    }

    /**
     * 追加输出
     */
    private void appendInput(CharSequence inputText) {
        CharSequence content = resultView.getText();
        if (ArrayUtils.isEmpty(content)) {
            content = "";
        }

        //在输入的时候，删除容易相连的零，防止出现数字前面有多个0的情况
        CharSequence input = trimLeadingZeros(content + inputText.toString());
        // Example: a display of "0" plus the key "5" gives "05", which is trimmed to "5" before it
        // is shown and checked.
        resultView.setText(input);

        //检查是不是匹配了浏览秘钥，如果匹配了，弹窗提醒用户
        showBrowserTipsIfMatched();
    }

    private void deleteLast() {
        CharSequence content = resultView.getText();
        // A display of one character or less resets to "0" instead of becoming empty.
        if (ArrayUtils.isEmpty(content) || content.length() <= 1) {
            resultView.setText("0");
            return;
        }

        // Drops the last character. Example: "105" becomes "10"; trimming afterwards only changes
        // text that starts with 0.
        content = content.subSequence(0, content.length() - 1);

        //删除后，也要删除容易相连的零，防止出现数字前面有多个0的情况
        resultView.setText(trimLeadingZeros(content));

        //检查是不是匹配了浏览秘钥，如果匹配了，弹窗提醒用户
        showBrowserTipsIfMatched();
    }

    private void showBrowserTipsIfMatched() {
        CharSequence content = resultView.getText();
        // The typed text is hashed with KeyHasher and compared with the stored sign. An empty
        // display never matches, and the dialog appears only while showUserGuide is true.
        if(showUserGuide && !TextUtils.isEmpty(content) && TextUtils.equals(KeyHasher.hash(content.toString()), storedSign)) {
            // The dialog is kept in guideDialog so that onStop can dismiss it.
            guideDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.enter_to_browser_tips))
                    .setPositiveButton(R.string.ok, new BrowserEntryClickListener(this))
                    .show();
        }
    }

    private void evaluateExpression() {
        CharSequence content = resultView.getText();
        // Text of one character or less is neither checked against the key nor evaluated.
        if (ArrayUtils.isEmpty(content) || content.length() <= 1) {
            return;
        }

        // A display whose hash equals the stored sign opens the browser, passing the stored hash
        // as its key. The display is then reset to "0", which clears the typed passphrase.
        if (TextUtils.equals(KeyHasher.hash(content.toString()), storedSign)) {
            Intent intent = new Intent(this, BrowserMainActivity.class);
            intent.putExtra("key", storedSign);
            startActivity(intent);
            resultView.setText("0");
            return;
        }

        //计算结果
        try {
            // The evaluator's result replaces the display as text; any Throwable it throws is
            // printed and leaves the display unchanged.
            resultView.setText(""+ExpressionEvaluator.evaluate(content));
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips zeros from the front one at a time by recursion, and returns "0" once nothing is
     * left. Example: "007" becomes "07", then "7".
     */
    public static CharSequence trimLeadingZeros(CharSequence content) {
        if (ArrayUtils.isEmpty(content)) {
            return "0";
        } else if(content.charAt(0) == '0') {
            return trimLeadingZeros(content.subSequence(1, content.length()));
        } else {
            return content;
        }
    }

    @Override
    protected void onStop() {
        // An open guide dialog is dismissed whenever the activity stops, for example after the
        // browser is launched, and the reference is then dropped.
        if(guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
            guideDialog = null;
        }
        super.onStop();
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

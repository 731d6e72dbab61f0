/*
 * Lets the user set the passphrase on a calculator-style keypad. Each key press edits the display,
 * and the OK button is enabled only while six or more characters are shown. OK hashes the text
 * with KeyHasher, saves the hash under "sign" in preferences, where CalculateActivity reads it,
 * and opens the browser with that hash as its key. The activity finishes itself whenever it stops.
 */
package org.mimeren.secret;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

import org.mimeren.common.util.ArrayUtils;
import org.mimeren.common.util.KeyHasher;
import org.mimeren.secret.util.PreferenceHelper;

/**
 * 输入进入隐私空间的秘钥
 */
public class InputKeyActivity extends AppCompatActivity {

    private TextView resultView;
    private TextView okButton;

    /**
     * Hash of the last submitted text; null until submit runs.
     */
    private transient String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_key);

        resultView = (TextView) findViewById(R.id.result);
        okButton = (TextView) findViewById(R.id.ok);

        // The display starts empty rather than at "0", so OK stays disabled until six characters
        // are typed.
        resultView.setText("");
        updateOkButton();
    }

    public void onNumberClick(View view) {
        TextView textView = (TextView)view;

        // OK reaches this same click handler through its id, R.id.ok.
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
            case R.id.ok:
                submit();
                break;
        }
    }

    private void submit() {
        CharSequence content = resultView.getText();
        // Empty text is ignored here; the six-character minimum is enforced only through the OK
        // button's enabled state.
        if(!ArrayUtils.isEmpty(content)) {
            key = KeyHasher.hash(content.toString());

            //将密钥保存起来
            PreferenceHelper.putString(getApplicationContext(), "sign", key);

            //进入隐私空间
            Intent intent = new Intent(this, BrowserMainActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);
        }
    }

    private void updateOkButton() {
        //保证输入的数字个数大于等于六
        if(TextUtils.isEmpty(resultView.getText()) || resultView.getText().length() < 6) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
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
        CharSequence input = CalculateActivity.trimLeadingZeros(content + inputText.toString());
        resultView.setText(input);

        updateOkButton();
    }

    private void deleteLast() {
        CharSequence content = resultView.getText();
        // Only an already empty display stays empty; removing the last remaining character leaves
        // "", which trimLeadingZeros turns into "0".
        if (ArrayUtils.isEmpty(content)) {
            resultView.setText("");
            return;
        }

        content = content.subSequence(0, content.length() - 1);

        //删除后，也要删除容易相连的零，防止出现数字前面有多个0的情况
        resultView.setText(CalculateActivity.trimLeadingZeros(content));

        updateOkButton();
    }

    @Override
    protected void onStop() {
        // Finishing on stop removes this screen once the browser or any other screen covers it, so
        // it is not on the back stack.
        finish();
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

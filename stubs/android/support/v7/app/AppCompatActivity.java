// Stand-in for appcompat-v7's AppCompatActivity, a library not served here: support-v4's
// FragmentActivity with the platform's action bar.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        // This sets the platform action bar, whereas appcompat installs its own.
        setActionBar(toolbar);
    }

    /**
     * Hands <fragment> tags to support-v4, which otherwise leaves them to the platform's
     * fragments.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return onCreateView(name, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }
}

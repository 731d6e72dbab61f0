/*
 * Hosts the hidden file browser behind a navigation drawer, and only opens when it gets a
 * non-empty "key" extra, which it stores as the session key before anything else runs. Drawer
 * selections swap a video, image or audio page into the container. The file manager is started in
 * onCreate once the key check passes and is stopped in onDestroy. Back first leaves a page's
 * select mode, and otherwise needs two presses within 1.5 seconds to exit.
 */
package org.mimeren.secret;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import hyn.com.amazingcalc.R;

import org.mimeren.common.util.ArrayUtils;
import org.mimeren.secret.browser.AudioPage;
import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.browser.FilePage;
import org.mimeren.secret.browser.ImageFileListPage;
import org.mimeren.secret.browser.NavigationCallbacks;
import org.mimeren.secret.browser.NavigationDrawerFragment;
import org.mimeren.secret.browser.VideoFileListPage;
import org.mimeren.secret.core.SecretConfig;

public class BrowserMainActivity extends AppCompatActivity
        implements NavigationCallbacks {

    /**
     * Index of the page currently shown; -1 means none yet, so the first drawer selection always
     * loads a page.
     */
    private int selectedPosition = -1;

    private NavigationDrawerFragment drawerFragment;

    /**
     * Time in milliseconds of the last Back press that did not leave select mode; the starting
     * value of -1 makes the first press only show the tip.
     */
    private long lastBackPressTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String key = getIntent().getStringExtra("key");
        // Without a key the activity closes at once, before the drawer is set up or the file
        // manager is started.
        if (ArrayUtils.isEmpty(key)) {
            finish();
            return;
        }

        // Kept in a static field of SecretConfig, so the value outlives this activity instance.
        SecretConfig.sessionKey = key;

        drawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout)findViewById(R.id.drawer_layout));

        FileManager.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        FileManager.getInstance().stop();
        super.onDestroy();
    }

    public NavigationDrawerFragment getDrawerFragment() {
        return drawerFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.container);
        // Back is consumed by leaving select mode when the shown page is a FilePage in select
        // mode; the exit check runs only otherwise.
        if (!(currentFragment instanceof FilePage) || !((FilePage)currentFragment).exitSelectMode()) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at t=10000 and t=11200 are 1200 ms apart, so the second one exits;
            // a press at t=12000 after one at t=10000 only shows the tip. Both branches record the
            // time, so each late press restarts the window.
            if ((currentTime - lastBackPressTime) <= 1500) {
                lastBackPressTime = currentTime;
                super.onBackPressed();
            } else {
                lastBackPressTime = currentTime;
                Toast.makeText(this, R.string.exit_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNavigationItemSelected(int position) {
        // Reselecting the shown item returns early, so the current page is not rebuilt and keeps
        // its state.
        if (selectedPosition == position) {
            Log.d("MainActivity", "Select the same position, do nothing!");
            return;
        }

        selectedPosition = position;

        Fragment fragment = null;
        // Positions 0, 1 and 2 map to the video, image and audio pages in that order.
        switch (position) {
            case 0:
                fragment = new VideoFileListPage();
                break;
            case 1:
                fragment = new ImageFileListPage();
                break;
            case 2:
                fragment = new  AudioPage();
                break;
        }

        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Rebuilds the options menu so the new page's onCreateOptionsMenu supplies the items.
        invalidateOptionsMenu();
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

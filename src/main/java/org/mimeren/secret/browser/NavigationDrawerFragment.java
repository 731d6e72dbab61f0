/*
 * Lists three pages (video, image, audio) from parallel arrays, joins them to the activity's
 * DrawerLayout in setUp, and reports each pick to the hosting activity. onAttach must run before
 * any pick, because it stores the activity as the callback. setUp must come after onCreateView,
 * because it checks a row in the list view. Whether the drawer opens by itself is read once from
 * shared preferences in onCreate.
 */
package org.mimeren.secret.browser;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hyn.com.amazingcalc.R;

/**
 * The drawer that lists the browser's pages; picking one closes it and shows that page.
 */
public class NavigationDrawerFragment extends Fragment implements NavigationListener {
    /**
     * The three arrays are indexed together by position, so they must keep the same length and
     * order.
     */
    final int[] titles = {R.string.title_video, R.string.title_image, R.string.title_audio};
    final int[] icons = {R.drawable.ic_video, R.drawable.ic_image, R.drawable.ic_audio};
    final int[] colors = {R.color.video_color, R.color.image_color, R.color.audio_color};
    DrawerToggle drawerToggle;
    /**
     * True once the user has opened the drawer; until then it opens by itself on start.
     */
    boolean drawerLearned;
    private NavigationCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ListView listView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at once if the host activity does not implement NavigationCallbacks.
        callbacks = (NavigationCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("navigation_drawer_learned", false);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setBackgroundResource(android.R.color.white);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new DrawerItemAdapter(this));
        listView.setOnItemClickListener(new NavigationItemClickListener(this));
        return listView;
    }

    /**
     * Joins the drawer to the activity's layout and shows the first page.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, (Toolbar) null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.post(new SyncStateRunnable(this));
        // Picking 0 checks the first row, closes the drawer and tells the activity to show the
        // video page. The automatic open below must therefore come after it, or it would be closed
        // again at once.
        onItemSelected(0);
        if (!drawerLearned) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onItemSelected(int position) {
        listView.setItemChecked(position, true);
        drawerLayout.closeDrawer(Gravity.START);
        callbacks.onNavigationItemSelected(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first. Items it does not consume go on to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}

package org.mimeren.secret.browser;

/**
 * The activity that hosts the navigation drawer: it shows the page picked there.
 */
public interface NavigationCallbacks {
    /**
     * position indexes the drawer's rows: 0 video, 1 image, 2 audio.
     */
    void onNavigationItemSelected(int position);
}

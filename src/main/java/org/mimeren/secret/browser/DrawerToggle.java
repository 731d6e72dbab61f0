/*
 * Ties the fragment's drawer to the toolbar toggle and refreshes the activity's options menu
 * whenever the drawer finishes opening or closing. The first opening also records that the drawer
 * has been seen, both in default shared preferences and in the fragment's drawerLearned field.
 */
package org.mimeren.secret.browser;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;
	DrawerToggle(NavigationDrawerFragment fragment, Activity activity,
			final DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		this.fragment = fragment;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// The isAdded check guards getActivity, which can return null once the fragment is
		// detached.
		if (fragment.isAdded()) {
			fragment.getActivity().supportInvalidateOptionsMenu(); // calls
															// onPrepareOptionsMenu()
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if (fragment.isAdded()) {
			// The flag check writes the preference only while drawerLearned is false; apply saves
			// it asynchronously.
			if (!fragment.drawerLearned) {
				fragment.drawerLearned = true;
				PreferenceManager.getDefaultSharedPreferences(
						fragment.getActivity()).edit()
						.putBoolean("navigation_drawer_learned", true).apply();
			}
			fragment.getActivity().supportInvalidateOptionsMenu(); // calls
															// onPrepareOptionsMenu()
		}
	}
}

/*
 * Calls syncState on the fragment's drawer toggle when run, so the toggle indicator matches the
 * drawer's state.
 */
package org.mimeren.secret.browser;

class SyncStateRunnable implements Runnable {
	final NavigationDrawerFragment fragment;
	SyncStateRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.drawerToggle.syncState();
	}
}

/*
 * Forwards a tap on a drawer row to the fragment's onItemSelected with the tapped position; the
 * view and id are not passed on.
 */
package org.mimeren.secret.browser;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationDrawerFragment fragment;
	NavigationItemClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.onItemSelected(position);
	}
}

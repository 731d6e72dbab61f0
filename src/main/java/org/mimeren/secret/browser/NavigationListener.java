/*
 * Callback contract for receiving the index of a chosen navigation item.
 */
package org.mimeren.secret.browser;

public interface NavigationListener {
	public void onItemSelected(int position);
}

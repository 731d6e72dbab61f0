package hyn.com.amazingcalc;

/**
 * Receives the position of the selected navigation item.
 */
public interface NavigationListener {
	public void onItemSelected(int position);
}

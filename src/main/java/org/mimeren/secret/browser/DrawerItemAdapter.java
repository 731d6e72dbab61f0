/*
 * Builds the navigation drawer rows from the fragment's titles, icons and colors arrays, one row
 * per title. Each row's text takes the item's own color when pressed, activated, checked or
 * selected, and the default navigation color otherwise.
 */
package org.mimeren.secret.browser;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hyn.com.amazingcalc.R;

import org.mimeren.secret.SecretApplication;

class DrawerItemAdapter extends BaseAdapter {
	final NavigationDrawerFragment fragment;
	DrawerItemAdapter(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return fragment.titles.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is simply its position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		LinearLayout root = (LinearLayout)View.inflate(SecretApplication.getInstance(), R.layout.navigation_item_layout,null);
		ImageView icon = (ImageView)root.findViewById(R.id.icon);
		TextView content = (TextView)root.findViewById(R.id.content);
		// icons and colors are indexed by the same position, so each needs at least as many
		// entries as titles.
		icon.setImageResource(fragment.icons[position]);
		content.setText(fragment.titles[position]);
		int defaultColor = SecretApplication.getInstance().getResources().getColor(R.color.default_navigation_color);
		int hotColor = SecretApplication.getInstance().getResources().getColor(fragment.colors[position]);
		int[] Colors = {hotColor, hotColor, hotColor, hotColor, defaultColor};
		// ColorStateList uses the first matching state set, so the empty set must stay last as the
		// fallback; placed first, it would make every state use the default color.
		int[][] States = {{android.R.attr.state_pressed},{android.R.attr.state_activated},{android.R.attr.state_checked},{android.R.attr.state_selected},{}};
		ColorStateList csl = new ColorStateList(States, Colors);
		content.setTextColor(csl);
		return root;
	}

}

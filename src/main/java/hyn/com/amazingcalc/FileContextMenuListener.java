/*
 * Builds the long-press context menu for the file list with a single recover entry.
 */
package hyn.com.amazingcalc;

import android.view.ContextMenu;
import android.view.View;

class FileContextMenuListener implements View.OnCreateContextMenuListener {
	final FileListFragment fragment;
	FileContextMenuListener(FileListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The item uses group 0, id -1 and order 0, so whatever handles the selection sees id -1.
		menu.add(0, -1, 0, R.string.action_recover);
	}
}

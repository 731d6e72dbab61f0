/*
 * Toggles the tapped file in the activity's selectedFiles, then redraws the grid and lets the
 * activity refresh its selection state.
 */
package org.mimeren.secret.picker;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap selects the file, or unselects it when it was selected.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final FilePickerActivity activity;
    ItemClickListener(FilePickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AndroidFileInfo info = activity.adapter.files.get(position);
        // remove answers false only when the file was absent, and that is the case that adds it,
        // so each tap flips the file's membership.
        if (!activity.selectedFiles.remove(info)) {
            activity.selectedFiles.add(info);
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectionState();
    }
}

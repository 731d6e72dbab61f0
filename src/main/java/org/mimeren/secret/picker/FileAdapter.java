/*
 * A BaseAdapter over the list of files that FilePickerActivity supplies through setFiles. Each row
 * hands its file to a PickImageView and shows the mark when the activity's selectedFiles holds the
 * file. Changes to the selection reach the grid only after notifyDataSetChanged redraws it.
 */
package org.mimeren.secret.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hyn.com.amazingcalc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a thumbnail a file, marked while the file is selected.
 */
class FileAdapter extends BaseAdapter {
    final FilePickerActivity activity;
    /**
     * Starts empty so that getCount answers 0 before setFiles is called.
     */
    List<AndroidFileInfo> files = new ArrayList<>();

    FileAdapter(FilePickerActivity activity) {
        this.activity = activity;
    }

    void setFiles(List<AndroidFileInfo> files) {
        // The list is kept by reference, and nothing here notifies the grid, so the caller must do
        // that.
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows inflate the layout; recycled rows keep their views and get fresh data
        // below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.file_pick_item, null);
        }
        AndroidFileInfo info = files.get(position);
        ((PickImageView) convertView.findViewById(R.id.thumbnail)).setFileInfo(info);
        // contains uses AndroidFileInfo.equals, so the mark follows the file's path.
        convertView.findViewById(R.id.selected_mark).setVisibility(
                activity.selectedFiles.contains(info) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

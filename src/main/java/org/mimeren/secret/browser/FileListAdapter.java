/*
 * Adapts the page's file list for a list view, reading it live on each call. The page builds each
 * row and may reuse convertView.
 */
package org.mimeren.secret.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the page's files, each in a view that the page creates.
 */
class FileListAdapter extends BaseAdapter {
    final FilePage page;
    FileListAdapter(FilePage page) {
        this.page = page;
    }
    @Override
    public int getCount() {
        return page.files.size();
    }

    @Override
    public Object getItem(int position) {
        return page.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is re-sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return page.createItemView(page.files.get(position), convertView);
    }
}

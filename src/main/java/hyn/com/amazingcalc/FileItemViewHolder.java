/*
 * Caches the thumbnail, name and description views of one file row, so each row looks them up only
 * once.
 */
package hyn.com.amazingcalc;

import android.widget.TextView;

import hyn.com.amazingcalc.util.FileThumbnailView;

class FileItemViewHolder {
	FileThumbnailView thumbnail;
	TextView nameView;
	TextView descView;
}

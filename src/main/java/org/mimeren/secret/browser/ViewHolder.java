package org.mimeren.secret.browser;

import android.widget.TextView;

import org.mimeren.secret.core.ObscureFileInfo;

/**
 * A file row's views and the file it shows.
 */
class ViewHolder {
    /**
     * Records which file this reused row is showing now.
     */
    ObscureFileInfo info;
    ThumbnailImageView thumbnail;
    TextView name;
    TextView size;
    TextView duration;
    TextView encodeTime;
}

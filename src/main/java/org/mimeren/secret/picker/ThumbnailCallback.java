/*
 * The result step of a picker thumbnail load. It records in currentInfo which file the view now
 * shows, before setting either the bitmap or the failure image.
 */
package org.mimeren.secret.picker;

import android.graphics.Bitmap;

import hyn.com.amazingcalc.R;

import org.mimeren.async.ImageLoadTask;

/**
 * Shows the thumbnail, or the failed placeholder when the file gave none.
 */
class ThumbnailCallback implements ImageLoadTask.ResultCallback {
    final PickImageView view;
    final AndroidFileInfo info;
    ThumbnailCallback(PickImageView view, AndroidFileInfo info) {
        this.view = view;
        this.info = info;
    }
    @Override
    public void onResult(Bitmap result) {
        view.currentInfo = info;
        if (result != null) {
            view.setImageBitmap(result);
        } else {
            view.setImageResource(R.drawable.default_thumbnail_failed);
        }
    }
}

/*
 * When a picker thumbnail load throws, marks the view as showing this file and puts up the failure
 * image, as ThumbnailCallback does for a null bitmap.
 */
package org.mimeren.secret.picker;

import hyn.com.amazingcalc.R;

import org.mimeren.async.ImageLoadTask;

class ThumbnailErrorCallback implements ImageLoadTask.ErrorCallback {
    final PickImageView view;
    final AndroidFileInfo info;
    ThumbnailErrorCallback(PickImageView view, AndroidFileInfo info) {
        this.view = view;
        this.info = info;
    }
    @Override
    public void onError(Throwable error) {
        view.currentInfo = info;
        view.setImageResource(R.drawable.default_thumbnail_failed);
    }
}

package org.mimeren.secret.play;

import android.graphics.Bitmap;

import hyn.com.amazingcalc.R;

import org.mimeren.async.ImageLoadTask;

/**
 * Shows the decoded image, or the failed placeholder when the file is no image.
 */
class ImageLoadedCallback implements ImageLoadTask.ResultCallback {
    final ZoomPhotoView view;
    ImageLoadedCallback(ZoomPhotoView view) {
        this.view = view;
    }
    @Override
    public void onResult(Bitmap result) {
        if (result != null) {
            view.setImageBitmap(result);
        } else {
            view.setImageResource(R.drawable.default_thumbnail_failed);
        }
    }
}

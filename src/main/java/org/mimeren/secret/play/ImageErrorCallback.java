/*
 * When decoding the photo throws, the view shows the failure image, just as ImageLoadedCallback
 * does for a null result.
 */
package org.mimeren.secret.play;

import hyn.com.amazingcalc.R;

import org.mimeren.async.ImageLoadTask;

class ImageErrorCallback implements ImageLoadTask.ErrorCallback {
    final ZoomPhotoView view;
    ImageErrorCallback(ZoomPhotoView view) {
        this.view = view;
    }
    @Override
    public void onError(Throwable error) {
        view.setImageResource(R.drawable.default_thumbnail_failed);
    }
}

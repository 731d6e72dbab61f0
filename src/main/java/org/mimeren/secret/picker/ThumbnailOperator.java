/*
 * The background step of a picker thumbnail load: it asks the view itself to build the bitmap for
 * the given file.
 */
package org.mimeren.secret.picker;

import android.graphics.Bitmap;

import org.mimeren.async.ImageLoadTask;

class ThumbnailOperator implements ImageLoadTask.Operator<AndroidFileInfo> {
    final PickImageView view;
    ThumbnailOperator(PickImageView view) {
        this.view = view;
    }
    @Override
    public Bitmap apply(AndroidFileInfo info) throws Exception {
        return view.loadThumbnail(info);
    }
}

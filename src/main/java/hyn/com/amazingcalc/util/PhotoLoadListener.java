/*
 * Receives results of LocalPhotoView's load requests: a non-null bitmap from the current request
 * goes into the shared cache and onto the view, and the other two callbacks do nothing, leaving
 * the image as it was.
 */
package hyn.com.amazingcalc.util;

import android.graphics.Bitmap;

import com.b.b.a.aa;
import com.b.b.a.n;
import com.b.b.a.u;

class PhotoLoadListener implements u<Bitmap> {
    final LocalPhotoView view;

    PhotoLoadListener(LocalPhotoView view) {
        this.view = view;
    }

    @Override
    public void a(n request, Bitmap response) {
        // Only the view's current request matches view.path; an earlier one's result is dropped.
        if (response != null && request == view.request) {
            LocalPhotoView.memoryCache.put(view.path, response);
            view.setImageBitmap(response);
        }
    }

    @Override
    public void a(n request) {

    }

    @Override
    public void a(n request, aa error) {

    }
}

package hyn.com.amazingcalc.util;

import android.graphics.Bitmap;

import com.b.b.a.aa;
import com.b.b.a.n;
import com.b.b.a.u;

/**
 * Caches and displays a decoded photo; errors and cancel are ignored.
 */
class PhotoLoadListener implements u<Bitmap> {
    final LocalPhotoView view;

    PhotoLoadListener(LocalPhotoView view) {
        this.view = view;
    }

    @Override
    public void a(n request, Bitmap response) {
        if (response != null) {
            // Keys by the view's path when the result arrives, which may differ from the path it
            // was loaded for.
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

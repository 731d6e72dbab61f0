/*
 * ImageView that shows the thumbnail stored for a path. setPath builds a z request around a
 * ThumbnailDecoder over the application's file store, gives it a main-looper Handler, the path and
 * this view, which implements u, then calls g(). a(n, Bitmap) shows a non-null bitmap and a(n, aa)
 * shows failedImageId; both clear the request field.
 */
package hyn.com.amazingcalc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.b.b.a.aa;
import com.b.b.a.n;
import com.b.b.a.u;
import com.b.b.a.z;

import hyn.com.amazingcalc.AmazingApplication;
import hyn.com.amazingcalc.R;
import hyn.com.amazingcalc.thumbnail.ThumbnailDecoder;

public class FileThumbnailView extends ImageView implements u<Bitmap> {
    private n request = null;
    /**
     * Defaults to the launcher icon; setFailedImageId changes it.
     */
    private int failedImageId = R.drawable.ic_launcher;
    private String path;


    public FileThumbnailView(Context context) {
        super(context);
    }

    public FileThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFailedImageId(int failedImageId) {
        this.failedImageId = failedImageId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRequest();
    }

    public void setPath(String image) {
        // A new request starts when either path is null or they differ, so setting the same
        // non-null path twice does nothing, while a null path always restarts.
        if (path == null || image == null || !path.equals(image)) {
            path = image;
            if (request != null) {
                request.d();
            }
            AmazingApplication amazingApplication = AmazingApplication.getInstance();
            // Without an application instance the path is updated but no request is made, and the
            // old image stays.
            if (amazingApplication != null) {
                ThumbnailDecoder d = new ThumbnailDecoder(AmazingApplication.getInstance().getFileStore());

                request = new z(path, amazingApplication.getExecutor(), d, null);
                request.a(new com.b.b.a.f(new Handler(Looper.getMainLooper())));
                request.a(path);
                request.a(this);
                request.g();
            }
        }
    }

    public void clear() {
        if (request != null) {
            request.d();
        }
        // Clearing path makes the next setPath start a request even for the same path.
        path = null;
    }

    private void cancelRequest() {
        if (request != null) {
            request.d();
        }
        request = null;
    }


    @Override
    public void a(n request, Bitmap response) {
        if (response != null) {
            setImageBitmap(response);
        }
        this.request = null;
    }

    @Override
    public void a(n request) {

    }

    @Override
    public void a(n request, aa error) {
        setImageResource(failedImageId);
        this.request = null;
    }
}

/*
 * PhotoView that shows the image file at a path through a memory cache shared by all instances. On
 * a cache miss setPath starts an x request built from the application's executor and a
 * PhotoBitmapLoader, with PhotoLoadListener set on it to cache and show a non-null bitmap. Only
 * the request held in the request field has its bitmap shown, and a new path or detaching calls
 * d() on it first.
 */
package hyn.com.amazingcalc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.view.View;

import com.b.b.a.n;
import com.b.b.a.u;
import com.b.b.a.x;

import hyn.com.amazingcalc.AdManager;
import hyn.com.amazingcalc.AmazingApplication;

import uk.co.senab.photoview.PhotoView;

public class LocalPhotoView extends PhotoView {
    /**
     * Static, so every LocalPhotoView shares one 12 MiB cache keyed by path, with sizes counted at
     * two bytes per pixel.
     */
    static LruCache<String, Bitmap> memoryCache = new BitmapLruCache(12 * 1024 * 1024);
    String path;
    n request = null;
    private boolean encrypted = false;

    private u<Bitmap> loadListener = new PhotoLoadListener(this);

    public LocalPhotoView(Context context) {
        super(context);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public LocalPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public LocalPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setPath(String image) {
        this.path = image;
        loadImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRequest();
    }


    private void loadImage() {
        if (path != null) {
            cancelRequest();
            Bitmap cached = memoryCache.get(path);
            if (cached != null) {
                setImageBitmap(cached);
            } else {
                AmazingApplication amazingApplication = AmazingApplication.getInstance();
                // If the application or its sync service is missing, nothing is loaded and the
                // previous image remains.
                if (amazingApplication != null) {
                    AdManager syncService = amazingApplication.getSyncService();
                    if (syncService != null) {
                        encrypted = syncService.isEncrypted();
                        PhotoBitmapLoader loader = new PhotoBitmapLoader(path, amazingApplication.getSettingsStore(), encrypted);
                        // Stored in the request field, so cancelRequest cancels it.
                        x<Bitmap> request1 = new x<Bitmap>(amazingApplication.getExecutor(), loader, null);
                        request = request1;
                        request1.a(new com.b.b.a.f(new Handler(Looper.getMainLooper())));
                        request1.a(loadListener);
                        request1.g();
                    }
                }
            }
        }
    }


    private void cancelRequest() {
        if (request != null) {
            request.d();
            request = null;
        }
    }

    /**
     * Doubles the sample size while either side exceeds its bound, halving both. For 3000 by 4000
     * against 720 by 1280: at 4 the width 750 still exceeds 720, so 8 is returned; sides already
     * within bounds, including zero or negative ones, give 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int h = options.outHeight;
        int w = options.outWidth;
        while (true) {
            if (h <= reqHeight && w <= reqWidth) break;
            inSampleSize *= 2;
            h = h / 2;
            w = w / 2;
        }
        return inSampleSize;
    }


}

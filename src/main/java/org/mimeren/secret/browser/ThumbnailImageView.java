/*
 * Serves as the operator and both callbacks of its own load task. The task reads the thumbnail
 * cache for the given path off the main thread. The outcome comes back on the main thread and
 * either sets the bitmap or shows the failed placeholder when the cache has nothing or the read
 * throws.
 */
package org.mimeren.secret.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import hyn.com.amazingcalc.R;

import org.mimeren.async.ImageLoadTask;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.core.init.AppInitializer;

/**
 * Shows a hidden file's thumbnail, kept when the file was hidden; the failed placeholder when
 * there is none.
 */
public class ThumbnailImageView extends ImageView
        implements ImageLoadTask.Operator<String>, ImageLoadTask.ResultCallback, ImageLoadTask.ErrorCallback {

    public ThumbnailImageView(Context context) {
        super(context);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String path, ObscureFileInfo info) {
        // The loading placeholder stays until the task delivers a result.
        setImageResource(R.drawable.default_thumbnail_loading);
        new ImageLoadTask<String>(path).map(this).onResult(this).onError(this).start();
    }

    @Override
    public Bitmap apply(String path) {
        // Runs on an io thread. A cache miss returns null, which onResult then shows as failed.
        return AppInitializer.getThumbnailCache().get(path);
    }

    @Override
    public void onResult(Bitmap result) {
        if (result != null) {
            setImageBitmap(result);
        } else {
            setImageResource(R.drawable.default_thumbnail_failed);
        }
    }

    @Override
    public void onError(Throwable error) {
        setImageResource(R.drawable.default_thumbnail_failed);
    }
}

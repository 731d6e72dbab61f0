/*
 * Zoomable photo view that loads an ObscureFileInfo image off the UI thread only while it is
 * attached. Every lifecycle event goes through updateLoad, which compares the new visible flag and
 * path with the stored ones, then starts a load, cancels the running one or does nothing, and
 * finally stores the new values. loadImage builds the ImageLoadTask that decodes through
 * ImageDecodeOperator, and the result and error callbacks both receive this view.
 */
package org.mimeren.secret.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import hyn.com.amazingcalc.R;

import org.mimeren.async.ImageLoadTask;
import org.mimeren.async.scheduler.Schedulers;
import org.mimeren.common.util.ArrayUtils;
import org.mimeren.secret.core.ObscureFileInfo;
import org.mimeren.secret.media.ThreadPools;

import uk.co.senab.photoview.PhotoView;

public class ZoomPhotoView extends PhotoView {

    /**
     * visible becomes true on attach and false on detach, while shown follows the window
     * visibility passed to onVisibilityChanged.
     */
    private boolean visible = false;
    private boolean shown = false;
    private String path = null;
    private ObscureFileInfo info = null;
    private ImageLoadTask loadTask = null;

    public ZoomPhotoView(Context context) {
        super(context);
    }

    public ZoomPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setImage(String path, ObscureFileInfo info) {
        this.info = info;
        // The placeholder replaces what was shown, so the path is forgotten and a visible view
        // loads the image again.
        this.path = null;
        setImageResource(R.drawable.default_thumbnail_loading);
        updateLoad(visible, shown, path, info);
    }

    @Override
    protected void onAttachedToWindow() {
        // Attaching marks the view visible. With a stored path, this change from false to true
        // triggers a reload.
        updateLoad(true, true, path, info);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching marks the view not visible, which cancels any running load but keeps the path,
        // so the next attach reloads it.
        updateLoad(false, false, path, info);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only shown changes here and visible is passed through unchanged, so this call can never
        // start a load. If the view is detached or has no path, it cancels any running load.
        updateLoad(visible, visibility== VISIBLE,path,info);
        super.onVisibilityChanged(changedView, visibility);
    }

    private void updateLoad(boolean newVisible, boolean newShown, String newPath, ObscureFileInfo newInfo) {
        // 1: reload the image, 2: only cancel the running load, otherwise keep the current state
        int opt = 0;
        // Example: visible with path "a" and new path "b" gives 1. The same path with visible
        // unchanged gives 0, and the same path with visible going from false to true gives 1. Not
        // visible, or a null path, gives 2.
        if (newVisible && newPath != null) {
            boolean visibleChanged = newVisible != visible;
            if (ArrayUtils.isEqual(newPath, path)) {
                opt = !visibleChanged ? 0 : 1;
            } else {
                opt = 1;
            }
        } else {
            opt = 2;
        }
        switch (opt) {
            case 0:
                break;
            case 1:
                if (loadTask != null) {
                    loadTask.cancel();
                    loadTask = null;
                }
                loadImage(newPath, newInfo);
                break;
            case 2:
                if (loadTask != null) {
                    loadTask.cancel();
                    loadTask = null;
                }
                break;
            default:
                break;
        }

        // The new values are stored only after the choice, because the comparisons above need the
        // old ones.
        shown = newShown;
        visible = newVisible;
        info = newInfo;
        path = newPath;
    }


    private void loadImage(String path, ObscureFileInfo info) {
        // Cancelling here as well means a direct call never leaves two tasks running for this
        // view.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        // The task starts from the path string, and the info travels with the decode operator.
        loadTask = new ImageLoadTask<String>(path);
        loadTask
                .map(new ImageDecodeOperator(this,info))
                .scheduleOn(Schedulers.io())
                .executeOn(ThreadPools.DECODE_POOL)
                .onResult(new ImageLoadedCallback(this))
                .onError(new ImageErrorCallback(this))
                .start();
    }

}

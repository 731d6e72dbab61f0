/*
 * Image view for a picker grid cell that shows a thumbnail of an AndroidFileInfo, decoded off the
 * UI thread. setFileInfo stores a pending info, and refresh starts an ImageLoadTask only while the
 * view is attached and the pending info differs from currentInfo, cancelling any earlier task
 * first. loadThumbnail is the decoding step, reached through ThumbnailOperator. The result and
 * error callbacks receive the info the task was started for.
 */
package org.mimeren.secret.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import org.mimeren.async.ImageLoadTask;
import org.mimeren.async.scheduler.Schedulers;
import org.mimeren.secret.media.ImageDecoder;
import org.mimeren.secret.media.ThreadPools;
import org.mimeren.secret.media.VideoFrameDecoder;

public class PickImageView extends ImageView {
    /**
     * Both decoders are static, so every cell shares one instance of each.
     */
    private static final ImageDecoder thumbnailDecoder = new ImageDecoder(false, 0.2f, 0.2f);
    private static final VideoFrameDecoder videoThumbnailDecoder = new VideoFrameDecoder(false, 0.2f, 0.2f);
    ImageLoadTask loadTask;
    private AndroidFileInfo pendingInfo = null;
    AndroidFileInfo currentInfo = null;
    /**
     * Starts true, so a setFileInfo call made before the first attach still starts a load.
     */
    private boolean attached = true;

    public PickImageView(Context context) {
        super(context);
    }

    public PickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PickImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFileInfo(AndroidFileInfo info) {
        this.pendingInfo = info;
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached=true;
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached=false;
        // Cancelling on detach keeps a removed cell from decoding a thumbnail nobody will see.
        if(loadTask!=null){
            loadTask.cancel();
            loadTask=null;
        }
    }


    public void refresh(){
        if(!attached){
            if(loadTask!=null){
                loadTask.cancel();
                loadTask=null;
            }
        }else {
            // This is a reference comparison: setting the same object again does nothing, while an
            // equal but distinct object reloads.
            if(this.pendingInfo!=currentInfo){
                if(null!=loadTask){
                    loadTask.cancel();
                }
                // Captured so the callbacks report the info this task was for, even if pendingInfo
                // changes before the task finishes.
                final AndroidFileInfo info = this.pendingInfo;
                loadTask=new ImageLoadTask<AndroidFileInfo>(pendingInfo);
                loadTask
                        .map(new ThumbnailOperator(this))
                        .scheduleOn(Schedulers.io())
                        .executeOn(ThreadPools.DECODE_POOL)
                        .onResult(new ThumbnailCallback(this, info))
                        .onError(new ThumbnailErrorCallback(this,info))
                        .start();
            }
        }
    }

    public Bitmap loadThumbnail(AndroidFileInfo info) throws IOException {
        String mediaType=info.mimeType;
        Bitmap result;
        // Anything that is not a video, an unknown type included, goes through the image decoder,
        // and every branch asks for a 200x200 target. A null mimeType throws NullPointerException
        // here.
        if (mediaType.startsWith("image")) {
            result = thumbnailDecoder.decode(info.path, 200, 200, null);
        } else if (mediaType.startsWith("video")) {
            result= videoThumbnailDecoder.decode(info.path, 200, 200, null);
        }else{
            result = thumbnailDecoder.decode(info.path, 200, 200, null);
        }
        return result;
    }
}

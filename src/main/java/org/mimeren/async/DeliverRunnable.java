package org.mimeren.async;

import android.graphics.Bitmap;

/**
 * Gives the result or the error to the task's callbacks, unless the task was cancelled.
 */
class DeliverRunnable implements Runnable {
    final ImageLoadTask<?> task;
    final Bitmap result;
    final Throwable error;
    DeliverRunnable(ImageLoadTask<?> task, Bitmap result, Throwable error) {
        this.task = task;
        this.result = result;
        this.error = error;
    }
    @Override
    public void run() {
        // Checked again on the main thread, so a cancel made after loading still stops delivery.
        if (task.cancelled) {
            return;
        }
        // With an error, result is ignored. A missing callback drops the outcome.
        if (error == null && task.resultCallback != null) {
            task.resultCallback.onResult(result);
        } else if (error != null && task.errorCallback != null) {
            task.errorCallback.onError(error);
        }
    }
}

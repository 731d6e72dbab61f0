package org.mimeren.async;

import android.graphics.Bitmap;

/**
 * Runs the task's operator on its input, unless the task was cancelled, and hands on what came of it.
 */
class LoadRunnable<T> implements Runnable {
    final ImageLoadTask<T> task;
    LoadRunnable(ImageLoadTask<T> task) {
        this.task = task;
    }
    @Override
    public void run() {
        // A task cancelled before its turn never runs the operator.
        if (task.cancelled) {
            return;
        }
        Bitmap result = null;
        Throwable error = null;
        try {
            result = task.operator.apply(task.input);
        } catch (Throwable e) {
            error = e;
        }
        task.deliver(result, error);
    }
}

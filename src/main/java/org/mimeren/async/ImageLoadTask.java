package org.mimeren.async;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.mimeren.async.scheduler.Schedulers;

/**
 * Turns an input into a bitmap off the main thread; the result or the error is handed on on the
 * main thread, and nothing is handed on after cancel.
 */
public class ImageLoadTask<T> {
    public interface Operator<T> {
        Bitmap apply(T input) throws Exception;
    }

    public interface ResultCallback {
        void onResult(Bitmap result);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    private final T input;
    private Operator<T> operator;
    private Executor scheduler = Schedulers.io();
    private Executor executor = Schedulers.io();
    private ResultCallback resultCallback;
    private ErrorCallback errorCallback;
    private volatile boolean cancelled = false;

    public ImageLoadTask(T input) {
        this.input = input;
    }

    public ImageLoadTask<T> map(Operator<T> operator) {
        this.operator = operator;
        return this;
    }

    /**
     * Where the task is queued from.
     */
    public ImageLoadTask<T> scheduleOn(Executor scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    /**
     * Where the operator runs.
     */
    public ImageLoadTask<T> executeOn(Executor executor) {
        this.executor = executor;
        return this;
    }

    public ImageLoadTask<T> onResult(ResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    public ImageLoadTask<T> onError(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        final Runnable work = new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                Bitmap result = null;
                Throwable error = null;
                try {
                    result = operator.apply(input);
                } catch (Throwable e) {
                    error = e;
                }
                deliver(result, error);
            }
        };
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                executor.execute(work);
            }
        });
    }

    private void deliver(final Bitmap result, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (error == null && resultCallback != null) {
                    resultCallback.onResult(result);
                } else if (error != null && errorCallback != null) {
                    errorCallback.onError(error);
                }
            }
        });
    }
}

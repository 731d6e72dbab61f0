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

    final T input;
    Operator<T> operator;
    /**
     * Both default to the one shared cached pool.
     */
    private Executor scheduler = Schedulers.io();
    Executor executor = Schedulers.io();
    ResultCallback resultCallback;
    ErrorCallback errorCallback;
    /**
     * Set by cancel and read on the load thread and the main thread, so the write must be seen
     * across threads.
     */
    volatile boolean cancelled = false;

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

    /**
     * Does not stop an operator already running. It only stops delivery.
     */
    public void cancel() {
        cancelled = true;
    }

    public void start() {
        // Two hops: the scheduler runs ExecuteRunnable, which hands LoadRunnable to the executor.
        // Without map, the operator is null and the NullPointerException reaches onError.
        scheduler.execute(new ExecuteRunnable(this, new LoadRunnable<>(this)));
    }

    void deliver(Bitmap result, Throwable error) {
        // Posted to the main looper, so the callbacks run on the main thread.
        new Handler(Looper.getMainLooper()).post(new DeliverRunnable(this, result, error));
    }
}

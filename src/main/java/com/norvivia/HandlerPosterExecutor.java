/*
 * Executor that posts each command to a Handler, so the command runs later on the handler's looper
 * thread; it also keeps its owning HandlerPoster.
 */
package com.norvivia;

import android.os.Handler;

import java.util.concurrent.Executor;

class HandlerPosterExecutor implements Executor {

    final HandlerPoster poster;
    final Handler handler;

    HandlerPosterExecutor(HandlerPoster poster, Handler handler)
    {
        this.poster = poster;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command)
    {
        handler.post(command);
    }
}

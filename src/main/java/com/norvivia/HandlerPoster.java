/*
 * Poster that wraps a Handler in an Executor, which posts runnables onto the handler's thread.
 */
package com.norvivia;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerPoster implements Poster
{
    private final Executor poster;

    public HandlerPoster(Handler handler)
    {
        this.poster = new HandlerPosterExecutor(this, handler);
    }
}

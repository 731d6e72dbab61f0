package com.norvivia;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerResponseDelivery implements ResponseDelivery
{
    /**
     * Used for posting responses, typically to the main thread.
     */
    private final Executor executor;

    /**
     * Creates a new response delivery interface.
     *
     * @param handler {@link Handler} to post responses on
     */
    public HandlerResponseDelivery(Handler handler)
    {
        // Make an Executor that just wraps the handler.
        executor = new HandlerResponseExecutor(this, handler);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response)
    {
        // The interface form passes no after-delivery runnable.
        postResponse(request, response, null);
    }

    public void postResponse(Request<?> request, Response<?> response, Runnable runnable)
    {
        // The request is marked delivered before posting, so the flag is already set while
        // delivery waits on the handler.
        request.markDelivered();
        request.logMarker("post-response");
        executor.execute(new DeliveryRunnable(this, request, response, runnable));
    }

    @Override
    public void postError(Request<?> request, VolleyError error)
    {
        request.logMarker("post-error");
        // Errors go through the same runnable as a Response with no result, and markDelivered is
        // not called for them.
        Response<?> response = Response.error(error);
        executor.execute(new DeliveryRunnable(this, request, response, null));
    }
}

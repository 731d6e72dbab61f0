package com.norvivia;

/**
 * Interface responsible for delivering parsed responses back to the
 * main thread.
 *
 */
public interface ResponseDelivery
{
    /**
     * HandlerResponseDelivery marks the request delivered here, but not in postError.
     */
    public void postResponse(Request<?> request, Response<?> response);

    public void postError(Request<?> request, VolleyError error);
}

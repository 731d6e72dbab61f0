/*
 * Callbacks that Request forwards to; DeliveryRunnable invokes them on the delivery handler's
 * thread.
 */
package com.norvivia;

public interface RequestListener<T>
{
    public void onResponse(Request request, T response);

    public void onError(Request request, VolleyError error);

    public void onFinish(Request request);
}

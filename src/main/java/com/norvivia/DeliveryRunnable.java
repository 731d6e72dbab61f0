package com.norvivia;

/**
 * A Runnable used for delivering network responses to a listener on the
 * main thread.
 *
 */
class DeliveryRunnable implements Runnable
{
    final HandlerResponseDelivery responseDelivery;
    private final Request request;
    private final Response response;
    /**
     * Runnable to execute when the delivery has completed.
     */
    private final Runnable afterDelivery;

    /**
     * Creates a new runnable used for delivering a response or an error.
     *
     * @param request The request to deliver the response for
     * @param response The response to deliver, may be null
     * @param afterDelivery runnable to execute after delivery has completed
     */
    public DeliveryRunnable(HandlerResponseDelivery responseDelivery, Request request, Response response, Runnable afterDelivery)
    {
        this.responseDelivery = responseDelivery;
        this.request = request;
        this.response = response;
        this.afterDelivery = afterDelivery;
    }

    @Override
    public void run()
    {
        // If this request has canceled, finish it and don't deliver.
        if (request.isCanceled())
        {
            // Cancellation is checked on the delivery thread, so a cancel made after posting still
            // suppresses onResponse and onError.
            request.addMarker("canceled-at-delivery");
            request.notifyFinished();
        }
        else
        {
            // A null response counts as an error; success depends only on error being null, so a
            // success may carry a null result.
            if (response != null && response.isSuccess())
            {
                request.addMarker("finished-at-success");
                request.deliverResponse(response.result);
            }
            else
            {
                request.addMarker("finished-at-error");
                // A null response becomes a VolleyError wrapping a NullPointerException, so
                // onError never receives null here.
                request.deliverError(response == null ? new VolleyError(new NullPointerException("Result is Null")) : response.error);
            }

        }

        // If we have been provided a post-delivery runnable, run it.
        if (afterDelivery != null)
        {
            // Runs after the cancel, success and error branches alike.
            afterDelivery.run();
        }
    }
}

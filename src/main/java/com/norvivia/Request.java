/*
 * Abstract base for queued work: the constructor binds a request to its RequestQueue, copies that
 * queue's delivery, retry policy and listener, and marks it Pending. Fluent setters can then
 * replace these for one request. Delivery code checks isCanceled, then calls deliverResponse,
 * deliverError or notifyFinished, and each forwards to the listener only if one is set. Queue
 * order comes from compareTo, which ranks by Priority value so lower values come out first.
 */
package com.norvivia;

import android.util.Log;

public abstract class Request<P extends Payload> implements Comparable
{
    protected RetryPolicy retryPolicy;
    protected final RequestQueue queue;
    protected ResponseDelivery responseDelivery;
    protected Network network;
    protected RequestListener responseListener;
    protected Poster poster;
    protected RequestFinishedListener finishedListener;

    protected Marker marker;
    protected Object tag;
    protected P payload;
    protected Priority priority = Priority.NORMAL;;

    /**
     * The request sequence number.
     */
    private Integer sequence;

    /**
     * Volatile so that a cancel made on another thread is seen when the delivery runnable checks
     * isCanceled.
     */
    private volatile boolean canceled = false;
    protected boolean delivered = false;
    /**
     * Shared by all requests; it gives each new request an initial sequence, which
     * RequestQueue.add later replaces.
     */
    private static int sequenceCounter = 0;
    protected long timestamp = 0;

    private RequestState state = RequestState.IDLE;

    /**
     * queue must be non-null, because its delivery, retry policy and listener are read here;
     * per-request setters called afterwards override them.
     */
    public Request(RequestQueue queue, Network network, P p)
    {
        this.sequence = new Integer(sequenceCounter++);
        this.queue = queue;
        this.responseDelivery = queue.getResponseDelivery();
        this.network = network;
        // The queue returns one policy instance to every request, so retry counts kept inside it
        // are shared.
        this.retryPolicy = queue.getRetryPolicy();
        this.timestamp = System.currentTimeMillis();
        setPayload(p);
        setResponseListener(queue.getRequestListener());
        setState(RequestState.Pending);
    }

    public final Request setPoster(Poster poster)
    {
        this.poster = poster;
        return this;
    }

    public final Request setFinishedListener(RequestFinishedListener finishedListener)
    {
        this.finishedListener = finishedListener;
        return this;
    }

    public final Network getNetwork()
    {
        return network;
    }

    public final Request setResponseDelivery(ResponseDelivery delivery)
    {
        this.responseDelivery = delivery;
        return this;
    }

    public ResponseDelivery getResponseDelivery()
    {
        return responseDelivery;
    }

    public final void setState(RequestState state)
    {
        this.state = state;
    }

    public final <T> Request setResponseListener(RequestListener<T> delegate)
    {
        this.responseListener = delegate;
        return this;
    }

    public final Request setPayload(P p)
    {
        this.payload = p;
        return this;
    }

    public final void addMarker(String tag)
    {
        logMarker(tag);
    }

    public final boolean isCanceled()
    {
        return canceled;
    }

    public void cancel()
    {
        canceled = true;
    }

    public Marker getMarker()
    {
        return marker;
    }

    public Request setTag(Object obj)
    {
        this.tag = obj;
        return this;
    }

    public Object getTag()
    {
        return tag;
    }

    public final Request setSequence(int sequence)
    {
        // The int is boxed into the Integer field; RequestQueue.add calls this after enqueueing,
        // using its own counter.
        this.sequence = sequence;
        return this;
    }

    public void finish()
    {
        // Only records the state; it neither notifies listeners nor removes the request from the
        // queue.
        setState(RequestState.Finish);
    }

    public P getPayload()
    {
        return payload;
    }

    /**
     * Returns the {@link Priority} of this request; {@link Priority#NORMAL} by default.
     */
    public final Priority getPriority()
    {
        return priority;
    }

    public RetryPolicy getRetryPolicy()
    {
        return retryPolicy;
    }

    /**
     * Mark this request as having a response delivered on it.  This can be used
     * later in the request's lifetime for suppressing identical responses.
     */
    public final void markDelivered()
    {
        delivered = true;
    }

    /**
     * Delivers a parsed response to the registered listener.
     *
     * @param response The parsed response
     */
    public final <T> void deliverResponse(T response)
    {
        // With no listener set, the response is dropped silently; deliverError and notifyFinished
        // behave the same way.
        if (responseListener != null)
        {
            responseListener.onResponse(this, response);
        }
    }

    public final void deliverError(VolleyError error)
    {
        if (responseListener != null)
        {
            responseListener.onError(this, error);
        }
    }

    public final void notifyFinished()
    {
        if (responseListener != null)
        {
            responseListener.onFinish(this);
        }
    }

    /**
     * Notifies the request new attempt is about to start
     *
     * @return If there still have the opportunity to attempt
     */
    protected boolean attemptRetry(VolleyError error)
    {
        // The policy signals exhaustion by throwing. With the queue's DefaultRetryPolicy(0), the
        // first call raises the count to 1, which exceeds 0, so this returns false.
        RetryPolicy retryPolicy = getRetryPolicy();
        try
        {
            retryPolicy.retry(error);
            return true;
        } catch (VolleyError e)
        {
            logMarker("out of retry, finish failed!");
            return false;
        }
    }

    @Override
    public int compareTo(Object another)
    {
        return compareByPriority((Request) another);
    }

    public int compareByPriority(Request another)
    {
        if (another == null)
        {
            // A null other ranks this request after it.
            return 1;
        } else
        {
            // Example: HIGH (-1000) minus NORMAL (0) gives -1000, so HIGH sorts first; LOW minus
            // IMMEDIATE gives 3000.
            Priority left = this.getPriority();
            Priority right = another.getPriority();

            // High-priority requests are "lesser" so they are sorted to the front.
            return left.getValue() - right.getValue();
        }
    }

    public void logMarker(String marker)
    {
        // Logs at debug level under the tag "Request"; addMarker only forwards here.
        Log.d("Request", "Add marker " + marker);
    }
}

package com.norvivia;

import android.os.Handler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request dispatch queue with a thread pool of dispatchers.
 */
public class RequestQueue
{
    /**
     * Starts at zero, so the first number handed out is 1.
     */
    private AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * The queue of requests that are actually going out to the network.
     */
    private final PriorityBlockingQueue<Request<?>> queue = new PriorityBlockingQueue<Request<?>>();

    /**
     * The response delivery mechanism for posting responses and errors.
     */
    private final ResponseDelivery responseDelivery = new HandlerResponseDelivery(new Handler());

    /**
     * The retry policy handed to new requests.
     */
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(0);

    /**
     * The listener handed to new requests.
     */
    private RequestListener listener;

    /**
     * The dispatchers that take requests from the queue.
     */
    private final Dispatcher[] dispatchers;

    /**
     * Create the request queue with the given number of dispatchers.
     *
     * @param size The size of dispatchers.
     */
    public RequestQueue(int size)
    {
        // A size of zero makes start and stop no-ops; a negative size throws
        // NegativeArraySizeException.
        dispatchers = new Dispatcher[size];
        for (int i = 0; i < size; i++)
        {
            // These dispatchers are created but not started, and start replaces them.
            dispatchers[i] = new Dispatcher(queue, null, responseDelivery);
        }
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void start()
    {
        // Existing dispatchers are quit before being replaced, so calling start twice leaves only
        // the fresh ones running.
        stop();  // Make sure any currently running dispatcher are stopped.
        for (int i = 0; i < dispatchers.length; i++)
        {
            Dispatcher d = new Dispatcher(queue, null, responseDelivery);
            dispatchers[i] = d;
            d.start();
        }
    }

    /**
     * stop the dispatchers in this queue.
     */
    public void stop()
    {
        for (int i = 0; i < dispatchers.length; i++)
        {
            // Guards slots that might still be empty.
            if (dispatchers[i] != null)
            {
                dispatchers[i].quit();
            }
        }
    }

    public ResponseDelivery getResponseDelivery()
    {
        return responseDelivery;
    }

    public RetryPolicy getRetryPolicy()
    {
        return retryPolicy;
    }

    public RequestListener getRequestListener()
    {
        return listener;
    }

    /**
     * Gets a sequence number.
     */
    public int getSequenceNumber()
    {
        // Atomic, so concurrent add calls get distinct numbers.
        return sequenceGenerator.incrementAndGet();
    }

    public Request add(Request request)
    {
        // PriorityBlockingQueue is thread-safe by itself; this lock only orders against other code
        // that synchronizes on queue.
        synchronized (queue)
        {
            queue.add(request);
        }

        // The sequence is set after the request is already visible to dispatchers, and it replaces
        // the number from the Request constructor.
        request.setSequence(getSequenceNumber());
        request.logMarker("add-to-queue");

        return request;
    }
}

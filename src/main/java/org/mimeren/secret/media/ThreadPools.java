package org.mimeren.secret.media;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A fixed pool queues further tasks until one of its two threads is free.
 */
public class ThreadPools {
    /**
     * Two threads decode images, so that decoding never holds more than two large bitmaps.
     */
    public static final Executor DECODE_POOL = Executors.newFixedThreadPool(2);
}

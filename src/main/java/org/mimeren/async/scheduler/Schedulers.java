package org.mimeren.async.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Schedulers {
    /**
     * Unbounded: threads are created as needed, and idle ones are reused.
     */
    private static final Executor IO = Executors.newCachedThreadPool();

    /**
     * Threads for work that waits on files.
     */
    public static Executor io() {
        return IO;
    }
}

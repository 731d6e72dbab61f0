package org.mimeren.async;

/**
 * Hands the work to the task's executor when run.
 */
class ExecuteRunnable implements Runnable {
    final ImageLoadTask<?> task;
    final Runnable work;
    ExecuteRunnable(ImageLoadTask<?> task, Runnable work) {
        this.task = task;
        this.work = work;
    }
    @Override
    public void run() {
        // Runs on the scheduler's thread, and the operator then runs on the executor.
        task.executor.execute(work);
    }
}

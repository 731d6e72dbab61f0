package com.norvivia;

/**
 * Raised when a retry policy has used up its retries.
 *
 */
@SuppressWarnings("serial")
public class RetryError extends Exception
{
    /**
     * Both constructors leave this null; any message goes to Exception.
     */
    public final RetryError cause;

    public RetryError()
    {
        super();
        cause = null;
    }

    public RetryError(String msg)
    {
        super(msg);
        cause = null;
    }
}

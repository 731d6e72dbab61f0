package com.norvivia;

/**
 * Retry policy for a request.
 *
 */
public interface RetryPolicy
{

    /**
     * Throwing VolleyError means no retries are left; returning normally allows another attempt.
     */
    public void retry(VolleyError error) throws VolleyError;

}

package com.norvivia;

/**
 * Default retry policy for requests.
 */
public class DefaultRetryPolicy implements RetryPolicy
{
    /**
     * The current retry count.
     */
    private int retryCount = 0;

    private int maxRetries = 3;

    /**
     * Constructs a new retry policy.
     *
     * @param maxNumRetries       The maximum number of retries.
     */
    public DefaultRetryPolicy(int maxNumRetries)
    {
        this.maxRetries = maxNumRetries;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError
    {
        // The count goes up before the check. With a maximum of 3, calls 1–3 return and call 4
        // throws; with 0, the first call throws.
        retryCount++;
        if (retryCount > maxRetries)
        {
            throw new VolleyError(new RetryError("It's more than max retry count."));
        }
    }
}

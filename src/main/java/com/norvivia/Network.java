package com.norvivia;

/**
 * An interface for performing requests.
 */
public interface Network<T, R extends Request>
{
    /**
     * Declared to throw VolleyError, and a failed Response can carry one as well.
     */
    public Response<T> perform(R request) throws VolleyError;
}

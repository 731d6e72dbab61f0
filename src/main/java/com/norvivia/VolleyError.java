/*
 * Exception that wraps an optional cause, also kept in a private field.
 */
package com.norvivia;

public class VolleyError extends Exception
{

    private final Throwable cause;

    public VolleyError()
    {
        cause = null;
    }

    public VolleyError(Throwable cause)
    {
        super(cause);
        this.cause = cause;
    }
}

package com.norvivia;

@SuppressWarnings("rawtypes")
public class Response<T>
{
    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response<T> success(T result)
    {
        return new Response<T>(result);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response<T> error(VolleyError error)
    {
        // Passing a null error yields a Response that reports success.
        return new Response<T>(error);
    }

    public static <T> Response<T> error(Throwable e)
    {
        // Wraps any Throwable, so delivery always sees a VolleyError.
        return new Response<T>(new VolleyError(e));
    }

    /**
     * Returns whether this response is considered successful.
     */
    public boolean isSuccess()
    {
        // Decided by error alone; a success may carry a null result.
        return error == null;
    }


    /**
     * Parsed response, or null in the case of error.
     */
    public final T result;

    /**
     * Error details, or null in the case of success.
     */
    public final VolleyError error;

    /**
     * Creates a successful response.
     */
    private Response(T result)
    {
        this.result = result;
        this.error = null;
    }

    /**
     * Creates an error response.
     */
    private Response(VolleyError error)
    {
        this.result = null;
        this.error = error;
    }
}

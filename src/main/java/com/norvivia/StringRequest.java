/*
 * Request whose only addition is a URL fixed at construction; the queue, network and payload go to
 * the Request constructor.
 */
package com.norvivia;

/**
 * A request that carries a URL.
 *
 */
public class StringRequest extends Request
{

    private final String url;

    public String getUrl()
    {
        return url;
    }

    public StringRequest(String url, RequestQueue queue, Network network, Payload payload)
    {
        super(queue, network, payload);

        this.url = url;
    }
}

/*
 * Request subclass that adds only a type parameter bounded by Payload.
 */
package com.norvivia;

public class TypedRequest<T extends Payload> extends Request
{
    public TypedRequest(RequestQueue queue, Network network, Payload payload)
    {
        super(queue, network, payload);
    }
}

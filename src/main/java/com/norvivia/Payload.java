package com.norvivia;

/**
 * Payload is used as a network request's parameter.
 *
 */
public interface Payload
{
}

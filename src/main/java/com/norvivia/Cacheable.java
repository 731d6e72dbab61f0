/*
 * Empty marker interface; it declares no methods to implement.
 */
package com.norvivia;

public interface Cacheable
{
}

/*
 * Generic interface with no methods; Request only stores an instance.
 */
package com.norvivia;

public interface RequestFinishedListener<T>
{
}

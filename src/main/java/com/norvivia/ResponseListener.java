/*
 * Generic interface that declares no methods for implementers.
 */
package com.norvivia;

public interface ResponseListener<T> {
}

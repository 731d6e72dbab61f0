/*
 * Interface with no methods; Request stores and returns an instance.
 */
package com.norvivia;

public interface Marker
{
}

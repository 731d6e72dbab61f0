package com.norvivia;

/**
 * CacheMode decide the specific cache mode the request use.
 *
 */
public enum CacheMode
{
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() and compareTo results.
     */
    Disable,
    StrictMode,
    SimpleMode,
    Refresh,
}

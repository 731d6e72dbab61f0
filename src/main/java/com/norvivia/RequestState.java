/*
 * A request starts IDLE, its constructor sets Pending, and finish() sets Finish.
 */
package com.norvivia;

public enum RequestState
{
    IDLE, Pending, Running, Finish
}

package com.norvivia;

/**
 * Priority values.  Requests will be processed from higher priorities to
 * lower priorities.
 */
public enum Priority
{
    /**
     * A lower value sorts first, so IMMEDIATE (-2000) comes before LOW (1000).
     */
    LOW(1000),
    NORMAL(0),
    HIGH(-1000),
    IMMEDIATE(-2000);

    private int value;

    Priority(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}

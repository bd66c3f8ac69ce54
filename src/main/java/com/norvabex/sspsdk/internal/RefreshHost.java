package com.norvabex.sspsdk.internal;

/**
 * A video view waiting to be laid out again (RefreshTask).
 */
public class RefreshHost {
    public ScheduledView target;
}

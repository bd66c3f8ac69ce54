/*
 * Holds a single process-wide TrackingSchedule instance, created when the class is first loaded.
 */
package com.norvabex.sspsdk.internal;

public abstract class SharedHolder {
    public static final TrackingSchedule shared = new TrackingSchedule();
}

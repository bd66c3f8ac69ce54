/*
 * Plain holder of a key, a value, and start and end times.
 */
package com.norvabex.sspsdk.internal;

public final class ResourceInfo {

    public String key;
    public String value;
    public long startTime;
    public long endTime;

}

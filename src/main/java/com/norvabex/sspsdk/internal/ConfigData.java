package com.norvabex.sspsdk.internal;

/**
 * The server's settings for the installed-app scan: whether it runs, how often and with what
 * token.
 */
public final class ConfigData {
    public int retryCount;
    public long lastUpdate;
    /** Minimum time between two scans, in ms. */
    public long expireTime;
    public boolean enabled;
    public int timeoutMillis = 15000;
    public String token;
}

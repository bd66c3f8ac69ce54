package com.norvabex.sspsdk.internal;

/**
 * Server-given settings kept in memory (the persisted copies are in PreferenceStore).
 */
public final class ConfigHolder {
    /** The ad request ("mixer") endpoint. */
    public static volatile String mixerUrl;
    public static volatile String mixerDomain;
    public static volatile String pingbackDomain;
    public static volatile String adxTrackingDomain;
    public static volatile String cupidTrackingDomain;
    public static volatile String qilinTrackingDomain;
    public static volatile String etxUrl;
    public static volatile String dspTrackUrl;
    /** Consecutive request failures; at 20 the default host is restored. */
    public static volatile int domainErrorCount;
    /** Ad request timeouts in ms, one per try. */
    public static volatile int[] timeouts;
    public static volatile int[] requestTimeouts;
    public static volatile String serverToken;
    public static volatile String serverParam;
    public static volatile String dims;
    /** Risk-control interval in ms. */
    public static volatile int riskTime = 600 * 1000;

    private ConfigHolder() {
    }
}

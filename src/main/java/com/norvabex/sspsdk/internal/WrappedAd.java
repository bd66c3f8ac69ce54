package com.norvabex.sspsdk.internal;

/**
 * An ad carried by an AdWrapper2: the ad and its request id.
 */
public final class WrappedAd {
    public AdItem item;
    public String requestId;
}

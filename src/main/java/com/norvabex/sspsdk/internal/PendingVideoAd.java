package com.norvabex.sspsdk.internal;

/**
 * A native ad waiting for its video to be ready before its loader delivers it.
 */
public final class PendingVideoAd {
    public final BaseAdLoader loader;
    public final Object request;

    public PendingVideoAd(BaseAdLoader loader, Object request) {
        this.loader = loader;
        this.request = request;
    }
}

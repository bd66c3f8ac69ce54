package com.norvabex.sspsdk.internal;

/**
 * A native ad waiting for its video to be ready before its loader delivers it.
 */
public final class AdRequestBundle {
    public final BaseAdLoader settings;
    public final Object request;

    public AdRequestBundle(BaseAdLoader settings, Object request) {
        this.settings = settings;
        this.request = request;
    }
}

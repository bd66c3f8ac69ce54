package com.norvabex.sspsdk.internal;

/**
 * The server's install-tracking switch ("lcsw"), read once from PreferenceStore.
 */
public final class ShareRequest {
    public static volatile String lcswFlag;

    private ShareRequest() {
    }
}

package com.norvabex.sspsdk.internal;

/**
 * The server's install-tracking switch ("lcsw"), read once from PreferenceStore.
 */
public final class InstallTrackingSwitch {
    public static volatile String lcswFlag;

    private InstallTrackingSwitch() {
    }
}

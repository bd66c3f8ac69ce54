package com.norvabex.sspsdk.internal;

import android.view.View;

/**
 * Closes a native ad once its close was confirmed.
 */
public final class CloseConfirmCallback {
    public final NativeVideoAdView ad;
    public final View view;

    public CloseConfirmCallback(NativeVideoAdView ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    public void onConfirm() {
        NativeVideoAdView.callSuperReportClose(ad, view);
    }
}

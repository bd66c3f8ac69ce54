package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.unionsdk.QiAd;

/**
 * Passes a waterfall full-screen ad's events to the app's listener.
 */
public final class AdInteractionAdapter implements QiAd.InteractionListener {
    public final FullScreenAdImpl owner;

    public AdInteractionAdapter(FullScreenAdImpl owner) {
        this.owner = owner;
    }

    private IQyFullScreenAd.AdInteractionListener listener() {
        return owner.listener;
    }

    @Override
    public void onAdShow() {
        if (listener() != null) {
            listener().onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (listener() != null) {
            listener().onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (listener() != null) {
            listener().onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener() != null) {
            listener().onVideoComplete();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener() != null) {
            listener().onError(code, message);
        }
    }
}

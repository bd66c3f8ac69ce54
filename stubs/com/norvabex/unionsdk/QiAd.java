/*
 * Stand-in for the ad-network aggregation SDK ("union SDK"): a full-screen ad of a network.
 */
package com.norvabex.unionsdk;

import android.app.Activity;

public interface QiAd {
    boolean isValid();

    void show(Activity activity);

    void setInteractionListener(InteractionListener listener);

    void destroy();

    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onError(int code, String message);
    }
}

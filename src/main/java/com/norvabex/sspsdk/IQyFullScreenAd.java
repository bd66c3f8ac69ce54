package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded full-screen ad.
 */
public interface IQyFullScreenAd {
    void showAd(Activity activity);

    void setAdInteractionListener(AdInteractionListener listener);

    boolean isValid();

    Map getAdExtra();

    /** Bidding result: this ad won; map carries the price. */
    void win(Map map);

    /** Bidding result: this ad lost. */
    void loss(Map map);

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onError(int code, String message);
    }
}

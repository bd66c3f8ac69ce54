package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded reward video: shown once in an activity, then destroyed; the auction result is reported
 * through win or loss.
 */
public interface IQyRewardVideoAd {
    long getAdId();

    Map<String, Object> getAdExtra();

    boolean isValid();

    boolean showRewardVideoAd(Activity activity);

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    void win(Map<String, String> params);

    void loss(Map<String, String> params);

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int errorCode, String errorMessage);

        void onRewardVerify(HashMap<String, Object> riskInfo);

        void onAdNextShow();
    }
}

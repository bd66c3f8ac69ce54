package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * A loaded splash ad.
 */
public interface IQySplash {
    /** The view to put on screen; it starts its countdown when shown. */
    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);

    Map getAdExtra();

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        /** The countdown ended. */
        void onAdTimeOver();
    }
}

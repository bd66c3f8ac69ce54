package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * A loaded banner ad.
 */
public interface IQyBanner {
    View getBannerView();

    /** "image" or "video". */
    String getRenderType();

    void setBannerInteractionListener(IAdInteractionListener listener);

    QyBannerStyle getQyBannerStyle();

    Map getAdExtra();

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onRenderSuccess();
    }
}

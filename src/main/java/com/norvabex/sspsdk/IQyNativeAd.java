package com.norvabex.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * A loaded native ad: its material for the host to lay out, and the views to register for clicks.
 */
public interface IQyNativeAd {
    String getTitle();

    String getName();

    String getButtonText();

    QyImage getIcon();

    QyImage getCoverImage();

    int getWidth();

    int getHeight();

    long getDuration();

    int getActionType();

    int getTemplateType();

    int getClickThroughType();

    String getDspName();

    View getAdView();

    Map getAdExtra();

    IQyAppComplianceInfo getAppComplianceInfo();

    void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews, List directActionViews,
            View closeView, IQyNativeAdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews, View closeView,
            IQyNativeAdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setAppVideoAdListener(IQyVideoAdListener videoAdListener);

    void setDownloadListener(IQyAppDownloadListener downloadListener);

    void setActionStart();

    void setActionStop();

    void setMute(boolean mute);

    void destroy();

    interface IQyNativeAdInteractionListener {
        void onAdShow(IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    interface IQyVideoAdListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoError(int code, String message);
    }
}

package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

/**
 * Loads ads of each kind for a slot; results come back on the main thread through the listeners.
 */
public interface IQYNative {
    void loadSplashAd(QyAdSlot qyAdSlot, SplashAdListener splashAdListener);

    void loadNativeAd(QyAdSlot qyAdSlot, QYNativeAdListener qyNativeAdListener);

    void loadBannerAd(QyAdSlot qyAdSlot, BannerAdListener bannerAdListener);

    void loadRewardVideoAd(QyAdSlot qyAdSlot, RewardVideoAdListener rewardVideoAdListener);

    void loadFullScreenAd(QyAdSlot qyAdSlot, FullScreenAdListener fullScreenAdListener);

    interface SplashAdListener extends AdErrorCallback {
        void onSplashAdLoad(IQySplash splash);

        /** No splash came within the slot's timeout. */
        void onTimeout();
    }

    interface QYNativeAdListener extends AdErrorCallback {
        void onNativeAdLoad(List<IQyNativeAd> ads);
    }

    interface BannerAdListener extends AdErrorCallback {
        void onBannerAdLoad(IQyBanner banner);
    }

    interface RewardVideoAdListener extends AdErrorCallback {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface FullScreenAdListener extends AdErrorCallback {
        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }
}

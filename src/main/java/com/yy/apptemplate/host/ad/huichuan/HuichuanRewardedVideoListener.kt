/*
 * Passes the rewarded-video SDK's listener callbacks on to the platform VideoStateListener. Each
 * ad callback first gets a HuichuanRewardedVideoAd wrapper for the SDK object. It reuses the
 * cached wrapper when that one wraps the same SDK ad, and drops the callback if the wrapper
 * reports that it is destroyed. Error callbacks carry no ad object, so they skip the wrapper
 * lookup and go straight to the listener with a converted error. Each callback is logged under one
 * tag before it is passed on.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.VideoStateListener
import com.elravo.api.AdError
import com.elravo.api.RewardedVideoAd
import logging.LogRegistry as MetaLog
/**
 * 把慧川激励视频 SDK 的回调转发给业务层 [VideoStateListener]。
 */
class HuichuanRewardedVideoListener(
    private val listener: VideoStateListener,
) : RewardedVideoAd.AdListener {

    /**
     * SDK 回调只带原生 [RewardedVideoAd]，这里缓存包装对象，
     * 同一个 SDK 广告对象的回调复用同一个 [HuichuanRewardedVideoAd]。
     */
    private var cachedAd: HuichuanRewardedVideoAd? = null

    /**
     * Only one wrapper is kept. A callback for a different SDK ad replaces the cached wrapper, so
     * switching back and forth between two ads creates a new wrapper each time.
     */
    private fun getOrCreateAd(sdkAd: RewardedVideoAd): HuichuanRewardedVideoAd {
        val cached = cachedAd
        if (cached != null && cached.isWrappedAd(sdkAd)) return cached
        return HuichuanRewardedVideoAd(sdkAd).also { cachedAd = it }
    }

    /**
     * 已销毁的包装对象不再转发回调。
     */
    private fun dispatchIfNotReady(
        sdkAd: RewardedVideoAd,
        block: VideoStateListener.(HuichuanRewardedVideoAd) -> Unit,
    ) {
        // The wrapper is fetched or created before the destroyed check, so a callback that is
        // dropped still updates the cache.
        val ad = getOrCreateAd(sdkAd)
        if (ad.isDestroyed()) return
        listener.block(ad)
    }

    override fun onAdClicked(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onAdClicked]")
        dispatchIfNotReady(sdkAd) { onResume(it) }
    }

    override fun onAdClosed(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onAdClosed]")
        dispatchIfNotReady(sdkAd) { onComplete(it) }
    }

    /**
     * No wrapper is involved here, so an error is passed on even when the cached wrapper has been
     * destroyed.
     */
    override fun onAdError(error: AdError) {
        MetaLog.error(
            "HuichuanRewardedVideo",
            "[onAdError] code=${error.errorCode}, subCode=${error.errorSubCode}"
        )
        notifyError(error)
    }

    override fun onAdLoaded(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onAdLoaded]")
        dispatchIfNotReady(sdkAd) { onPlay(it) }
    }

    override fun onAdShown(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onAdShown]")
        dispatchIfNotReady(sdkAd) { onPause(it) }
    }

    override fun onRewarded(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onRewarded]")
        dispatchIfNotReady(sdkAd) { onError(it) }
    }

    override fun onVideoEnd(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onVideoEnd]")
        dispatchIfNotReady(sdkAd) { onRelease(it) }
    }

    override fun onVideoStart(sdkAd: RewardedVideoAd) {
        MetaLog.info("HuichuanRewardedVideo", "[onVideoStart]")
        dispatchIfNotReady(sdkAd) { onStop(it) }
    }

    private fun notifyError(error: AdError) {
        listener.onInit(error.toAdErrorInfo())
    }
}

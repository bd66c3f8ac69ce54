/*
 * Adapts SDK native-ad callbacks to a DownloadListener2 and hands the listener HuichuanNativeAd
 * wrappers instead of raw SDK ads. Every callback goes through wrap, which reuses one wrapper per
 * SDK ad instance. Wrappers flagged as destroyed are dropped rather than forwarded. Each SDK event
 * goes to a fixed listener method, for example a click to onDownloadPause and a shown ad to
 * onDownloadCancel.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.DownloadListener2
import app.log.DualLogFacade
import com.elravo.api.AdError
import com.elravo.api.NativeAd
import java.util.IdentityHashMap

/**
 * 汇川 SDK 的 NativeAd.AdListener 适配器，负责将 SDK 回调转发给上层的 DownloadListener2。
 */
class HuichuanNativeAdListener(
    private val listener: DownloadListener2
) : NativeAd.AdListener {

    /**
     * Keyed by reference identity, so an ad keeps the same wrapper across callbacks even if
     * NativeAd overrides equals.
     */
    private val wrapperMap = IdentityHashMap<NativeAd, HuichuanNativeAd>()

    override fun onAdLoaded(ads: List<NativeAd>) {
        // With two loaded ads where one wrapper is destroyed, the listener receives a list of one;
        // an empty input yields an empty batch.
        val wrappers = ads.map(::wrap)
            .filter { !it.isDestroyedFlag() }

        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[onAdLoaded] count=${wrappers.size}")
        listener.onBatchQueued(wrappers)
    }

    override fun onAdError(adError: AdError) {
        DualLogFacade.error(HuichuanNativeAdTag.TAG, "[onAdError] code=${adError.errorCode}, subCode=${adError.errorSubCode}")
        listener.onEvent(adError.toAdErrorInfo())
    }

    override fun onAdClicked(ad: NativeAd) {
        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[onAdClicked]")
        withWrapper(ad) { listener.onDownloadPause(it) }
    }

    override fun onDownloadStatusChanged(ad: NativeAd, status: Int) {
        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[onDownloadStatusChanged] status=$status")
        withWrapper(ad) { listener.onDownloadError(it, status.toActionType()) }
    }

    override fun onAdClosed(ad: NativeAd) {
        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[onAdClosed]")
        withWrapper(ad) { listener.onDownloadComplete(it) }
    }

    override fun onAdShown(ad: NativeAd) {
        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[onAdShown]")
        withWrapper(ad) { listener.onDownloadCancel(it) }
    }

    override fun onAdEvent(ad: NativeAd, eventId: Int, ext: Any?) {
        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[onAdEvent] eventId=$eventId")
        withWrapper(ad) { listener.onDownloadStart(it, eventId.toDownloadStartType()) }
    }

    /**
     * 仅在封装对象存活时转发。
     */
    private inline fun withWrapper(ad: NativeAd, block: (HuichuanNativeAd) -> Unit) {
        // A callback for an ad not seen in onAdLoaded still gets a fresh wrapper here.
        val wrapper = wrap(ad)
        if (!wrapper.isDestroyedFlag()) {
            block(wrapper)
        }
    }

    private fun wrap(ad: NativeAd): HuichuanNativeAd {
        return wrapperMap.getOrPut(ad) { HuichuanNativeAd(ad) }
    }
}

/*
 * Starts a native ad request through the SDK and reports failures to the caller's listener as
 * AdErrorInfo. The SDK must already be loaded, otherwise the request is never sent. Each request
 * gets its own HuichuanNativeAdListener, so wrapper identity is tracked per request.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.AdErrorInfo
import ads.reward.DownloadListener2
import ads.reward.HuichuanRequestInfo
import ads.reward.NativeFactory
import app.log.DualLogFacade
import android.content.Context
import com.elravo.api.NativeAd

object HuichuanNativeAdLoader : NativeFactory {

    /**
     * 请求原生组件广告。
     */
    override fun loadAd(
        context: Context,
        slotKey: String,
        requestInfo: HuichuanRequestInfo,
        listener: DownloadListener2
    ) {
        // Only the hash and length of the slot key are logged, not the key itself.
        DualLogFacade.info(HuichuanNativeAdTag.TAG, "[getAd] start, slotHash=${slotKey.hashCode()}, slotLength=${slotKey.length}")
        if (!HuichuanSdkService.isLoaded) {
            DualLogFacade.error(HuichuanNativeAdTag.TAG, "[getAd] sdk not initialized")
            listener.onEvent(sdkNotInitError())
            return
        }

        val info = requestInfo.toRequestInfo(true)
        // Only exceptions thrown while the request is being issued land here; errors the SDK
        // reports later arrive through onAdError instead.
        runCatching {
            NativeAd.getAd(context, slotKey, info, HuichuanNativeAdListener(listener))
        }.onFailure {
            DualLogFacade.error(HuichuanNativeAdTag.TAG, "[getAd] request exception")
            listener.onEvent(requestFailedError())
        }
    }

    private fun sdkNotInitError(): AdErrorInfo {
        return AdErrorInfo(-1, 0, "sdk not initialized")
    }

    private fun requestFailedError(): AdErrorInfo {
        return AdErrorInfo(1002, 0, "request exception")
    }
}

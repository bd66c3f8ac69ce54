/*
 * Starts a Huichuan rewarded-video request for the caller's slot key. It first checks that the SDK
 * is loaded, then converts the business request info and hands the SDK a listener adapter.
 * Failures before the SDK takes the request are reported synchronously through onInit with a local
 * error code. Later results flow through HuichuanRewardedVideoListener. The object holds no
 * mutable state.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.AdErrorInfo
import ads.reward.HuichuanRequestInfo
import ads.reward.RewardedVideoLoader
import ads.reward.VideoStateListener
import android.content.Context
import app.log.DualLogFacade
import com.elravo.api.RewardedVideoAd

/**
 * 汇川激励视频加载器（无状态单例）。
 *
 * 调用方传入汇川 SlotKey 字符串，加载器直接调用 `RewardedVideoAd.getAd(...)`。
 */
object HuichuanRewardedVideoLoader : RewardedVideoLoader {

    private const val TAG = "HuichuanRewardedVideo"

    /**
     * 加载汇川激励视频广告。
     *
     * 所有失败走 [VideoStateListener.onInit]。
     */
    override fun load(context: Context, slotKey: String, requestInfo: HuichuanRequestInfo, listener: VideoStateListener) {
        // Only the hash and length of the slot key are logged, never the key itself.
        DualLogFacade.info(TAG, "[getAd] start, slotHash=${slotKey.hashCode()}, slotLength=${slotKey.length}")
        // This check runs before any conversion, so when the SDK is not loaded the listener gets
        // code -1 and no request is made.
        if (!HuichuanSdkService.isLoaded) {
            DualLogFacade.error(TAG, "[getAd] sdk not initialized")
            listener.onInit(sdkNotReadyError())
            return
        }

        val adRequestInfo = requestInfo.toRequestInfo(false)

        // Catching Throwable means any exception or error thrown by getAd becomes code 1002, and
        // load returns normally.
        try {
            RewardedVideoAd.getAd(context, slotKey, adRequestInfo,
                HuichuanRewardedVideoListener(listener))
        } catch (t: Throwable) {
            DualLogFacade.error(TAG, "[getAd] request exception")
            listener.onInit(requestFailedError())
        }

    }

    private fun sdkNotReadyError(): AdErrorInfo =
        AdErrorInfo(SDK_NOT_INITIALIZED, 0, "sdk not initialized")

    private fun requestFailedError(): AdErrorInfo =
        AdErrorInfo(REQUEST_EXCEPTION, 0, "request exception")

    private const val SDK_NOT_INITIALIZED = -1
    private const val REQUEST_EXCEPTION   = 1002
}

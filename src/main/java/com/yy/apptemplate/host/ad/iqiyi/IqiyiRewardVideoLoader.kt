/*
 * Loads an iQiyi rewarded-video ad. loadAd hands the work to a coroutine on SCOPE. doLoad then
 * checks SDK availability, validates the slot, gets the ad client, builds a QyAdSlot and asks the
 * SDK to load it with a RewardVideoLoadCallback wrapping the caller's listener. Each early exit
 * calls listener.onFailed with one of three local negative codes and stops. Success and any later
 * failures arrive through the callback adapter.
 */
package com.yy.apptemplate.host.ad.iqiyi

import ads.reward.AdError2
import ads.reward.AdEventListener
import ads.reward.AdLoader
import ads.reward.RewardVideoAdSlot
import android.content.Context
import app.log.DualLogFacade
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.QySdk
import kotlinx.coroutines.launch

/**
 * 爱奇艺激励视频广告加载器（单例）。
 */
object IqiyiRewardVideoLoader : AdLoader {

    /**
     * -1001 is used both when the SDK is unavailable and when the ad client cannot be obtained, so
     * callers cannot tell these two cases apart by code alone.
     */
    private const val ERROR_NOT_INITIALIZED = -1001
    private const val ERROR_INVALID_SLOT    = -1002
    private const val ERROR_REQUEST_FAILED  = -1003

    // ── 公开入口 ─────────────────────────────────────────────────────────────

    override fun loadAd(
        context: Context,
        slot: RewardVideoAdSlot,
        listener: AdEventListener
    ) {
        // The load runs inside SCOPE's coroutine, so loadAd returns before any check runs.
        // Failures always reach the listener asynchronously, on that scope's dispatcher.
        SCOPE.launch {
            doLoad(context, slot, listener)
        }
    }

    // ── 内部实现 ─────────────────────────────────────────────────────────────

    private fun doLoad(
        context: Context,
        slot: RewardVideoAdSlot,
        listener: AdEventListener
    ) {
        // Only the hash and length of the code ID are logged, not its value.
        DualLogFacade.info("IqiyiRewardVideo", "[load] start, slotHash=${slot.codeId.hashCode()}, slotLength=${slot.codeId.length}")

        if (!IqiyiSdkService.isAvailable) {
            DualLogFacade.error("IqiyiRewardVideo", "[load] sdk not initialized")
            listener.onFailed(AdError2(ERROR_NOT_INITIALIZED, "sdk not initialized"))
            return
        }

        // For example, a blank codeId or an orientation of 0 or 3 fails here with -1002, before
        // the ad client is requested.
        if (!isSlotValid(slot)) {
            DualLogFacade.error("IqiyiRewardVideo", "[load] invalid slot")
            listener.onFailed(AdError2(ERROR_INVALID_SLOT, "invalid slot"))
            return
        }

        // runCatching turns a throwing getAdClient into null. So both a throw and a null result
        // end in the same not-initialized failure.
        val client = runCatching { QySdk.getAdClient() }.getOrNull()
        if (client == null) {
            DualLogFacade.error("IqiyiRewardVideo", "[load] ad client unavailable")
            listener.onFailed(AdError2(ERROR_NOT_INITIALIZED, "ad client unavailable"))
            return
        }

        try {
            // The SDK's native object gets the application context rather than the passed context,
            // which may be an Activity. Any Throwable from creating it or starting the load is
            // reported as -1003.
            client.createAdNative(context.applicationContext)
                .loadRewardVideoAd(buildAdSlot(slot), RewardVideoLoadCallback(listener))
        } catch (t: Throwable) {
            DualLogFacade.error("IqiyiRewardVideo", "[load] request exception")
            listener.onFailed(AdError2(ERROR_REQUEST_FAILED, "request exception"))
        }

    }

    /**
     * Copies five slot settings into the SDK's award-slot builder. By this point codeId and
     * orientation have already passed isSlotValid.
     */
    private fun buildAdSlot(slot: RewardVideoAdSlot): QyAdSlot {
        return QyAdSlot.newQyAwardAdSlot()
            .codeId(slot.codeId)
            .rewardVideoAdOrientation(slot.rewardVideoAdOrientation)
            .isMute(slot.isMute)
            .preload(slot.preload)
            .setAutoDownloadInLandingPage(slot.autoDownloadInLandingPage)
            .build()
    }

    // 广告位 ID 非空，且方向只能是 1 或 2
    private fun isSlotValid(slot: RewardVideoAdSlot): Boolean =
        slot.codeId.isNotBlank() &&
            (slot.rewardVideoAdOrientation == 1 || slot.rewardVideoAdOrientation == 2)

}

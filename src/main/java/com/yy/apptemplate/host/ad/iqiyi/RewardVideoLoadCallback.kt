/*
 * Bridges the SDK load callback to an AdEventListener. The first terminal callback, whether an
 * error or a load, is forwarded on the shared main scope, and any later one is logged and dropped.
 * A null ad is reported as a failure with ERROR_EMPTY_AD, while a present ad is wrapped in
 * IqiyiRewardVideoAd before onLoaded.
 */
package com.yy.apptemplate.host.ad.iqiyi

import ads.AdError
import ads.reward.AdEventListener
import app.log.DualLogFacade
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.IQyRewardVideoAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class RewardVideoLoadCallback(
    private val listener: AdEventListener
) : IQYNative.RewardVideoAdListener {

    /**
     * Both callbacks share this flag, so an error after a load, or a load after an error, is
     * ignored.
     */
    private val terminated = AtomicBoolean(false)

    override fun onError(code: Int, message: String?) {
        runOnce {
            DualLogFacade.e(TAG, "[loadCallback] error, code=$code")
            listener.onFailed(AdError(code, message.orEmpty()))
        }
    }

    override fun onRewardVideoAdLoad(ad: IQyRewardVideoAd?) {
        runOnce {
            if (ad == null) {
                DualLogFacade.e(TAG, "[loadCallback] empty ad")
                listener.onFailed(
                    AdError(
                        ERROR_EMPTY_AD,
                        "empty ad"
                    )
                )
                return@runOnce
            }

            DualLogFacade.i(TAG, "[loadCallback] success, adId=${ad.adId}")
            listener.onLoaded(IqiyiRewardVideoAd(ad))
        }
    }

    private fun runOnce(action: () -> Unit) {
        // The claim is made on the calling thread before launching, so two racing callbacks cannot
        // both reach the listener.
        if (!terminated.compareAndSet(false, true)) {
            DualLogFacade.w(TAG, "[loadCallback] duplicate terminal callback ignored")
            return
        }
        SCOPE.launch { action() }
    }
}

/*
 * Wraps an SDK reward-video ad behind the RewardAd interface and uses atomic flags so that calls
 * run at most once, or not at all after release. destroy() sets released at once on the caller's
 * thread, but it sets destroyed later, inside a launch on the shared main scope. Listener
 * registration, event forwarding and auction notices all run through that scope, and they stop
 * once destroyed is set. SDK callbacks are re-posted to the scope before they reach the app
 * listener, and most SDK calls are wrapped so that a thrown error becomes null, 0, false or a log
 * line.
 */
package com.yy.apptemplate.host.ad.iqiyi

import ads.AdError
import ads.reward.RewardAd
import ads.reward.RewardAdListener
import android.app.Activity
import android.os.Looper
import app.log.DualLogFacade
import com.norvabex.sspsdk.IQyRewardVideoAd
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class IqiyiRewardVideoAd(
    private val ad: IQyRewardVideoAd,
) : RewardAd {

    /**
     * released flips synchronously in destroy() and blocks new calls at once, while destroyed
     * flips on the main scope just before ad.destroy(). Blocks that run after that point check
     * destroyed and skip their work.
     */
    private val destroyed = AtomicBoolean(false)
    private val released = AtomicBoolean(false)
    private val showing = AtomicBoolean(false)
    /**
     * These three flags are set once and never cleared, so a second show, listener or price notice
     * on this instance is refused.
     */
    private val listenerRegistered = AtomicBoolean(false)
    private val priceNotified = AtomicBoolean(false)

    /**
     * A missing adExtra map, a non-string price value or a thrown error all yield null.
     */
    override fun getPrice(): String? {
        if (released.get()) return null
        return try {
            ad.adExtra?.get("price") as? String
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * A released ad gives 0, and so does any error during the adId lookup or the toInt()
     * conversion.
     */
    override fun getAdId(): Int {
        if (released.get()) return 0
        return try {
            ad.adId.toInt()
        } catch (_: Throwable) {
            0
        }
    }

    override fun show(activity: Activity): Boolean {
        // These checks run before showing is claimed, so a call rejected here still leaves a later
        // show possible.
        if (!isMainThread() || activity.isFinishing || activity.isDestroyed || released.get()) {
            DualLogFacade.e(TAG, "[show] rejected, invalid state")
            return false
        }
        // Once claimed, the show slot stays taken even if showRewardVideoAd returns false or
        // throws.
        if (!showing.compareAndSet(false, true)) {
            DualLogFacade.w(TAG, "[show] duplicate request ignored")
            return false
        }
        DualLogFacade.i(TAG, "[show] start, adId=${ad.adId}")
        return try {
            ad.showRewardVideoAd(activity)
        } catch (_: Throwable) {
            DualLogFacade.e(TAG, "[show] exception")
            false
        }
    }

    override fun isValid(): Boolean {
        if (released.get()) return false
        return try {
            ad.isValid
        } catch (_: Throwable) {
            false
        }
    }

    override fun setListener(listener: RewardAdListener) {
        if (released.get() || !listenerRegistered.compareAndSet(false, true)) {
            DualLogFacade.w(TAG, "[setListener] ignored, destroyed or already set")
            return
        }
        // The SDK listener is attached later on the main scope. If destroy's block has already run
        // by then, nothing is attached, yet listenerRegistered stays set.
        SCOPE.launch {
            if (destroyed.get()) return@launch
            ad.setRewardVideoAdInteractionListener(createListener(listener))
            DualLogFacade.i(TAG, "[setListener] success")
        }
    }

    override fun destroy() {
        // Only the first destroy() gets past this line. The SDK destroy itself is deferred to the
        // main scope.
        if (!released.compareAndSet(false, true)) return
        SCOPE.launch {
            if (!destroyed.compareAndSet(false, true)) return@launch
            DualLogFacade.i(TAG, "[destroy] adId=${ad.adId}")
            try {
                ad.destroy()
            } catch (_: Throwable) {
                DualLogFacade.e(TAG, "[destroy] exception")
            }
        }
    }

    override fun notifyWin(price: Long) {
        notifyPrice(price, win = true)
    }

    override fun notifyLoss(price: Long) {
        notifyPrice(price, win = false)
    }

    private fun createListener(
        listener: RewardAdListener,
    ): IQyRewardVideoAd.IAdInteractionListener {
        return object : IQyRewardVideoAd.IAdInteractionListener {

            /**
             * riskInfo is not passed on; the app only receives onReward().
             */
            override fun onRewardVerify(riskInfo: HashMap<String, Any>) {
                logEvent("onRewardVerify") { listener.onReward() }
            }

            override fun onAdClose() {
                logEvent("onAdClose") { listener.onAdClose() }
            }

            override fun onVideoError(errorCode: Int, errorMessage: String?) {
                // Only error events pass a code, which switches logEvent to error-level logging. A
                // null message becomes an empty string.
                logEvent("onVideoError", errorCode) {
                    listener.onVideoError(AdError(errorCode, errorMessage.orEmpty()))
                }
            }

            override fun onVideoComplete() {
                logEvent("onVideoComplete") { listener.onVideoComplete() }
            }

            override fun onAdShow() {
                logEvent("onAdShow") { listener.onAdShow() }
            }

            override fun onAdClick() {
                logEvent("onAdClick") { listener.onAdClick() }
            }

            override fun onAdNextShow() {
                logEvent("onAdNextShow") { listener.onAdNextShow() }
            }
        }
    }

    private fun logEvent(
        name: String,
        code: Int? = null,
        action: () -> Unit,
    ) {
        SCOPE.launch {
            // The check runs inside the launched block, so an event already posted is dropped if
            // destruction has happened by the time it runs.
            if (destroyed.get()) return@launch
            if (code == null) {
                DualLogFacade.i(TAG, "[event] $name")
            } else {
                DualLogFacade.e(TAG, "[event] $name, code=$code")
            }
            action()
        }
    }

    private fun notifyPrice(price: Long, win: Boolean) {
        // A non-positive price or a released ad returns before priceNotified is consumed, so a
        // later valid call can still go through.
        if (price <= 0L || released.get()) {
            DualLogFacade.w(TAG, "[auction] ignored, won=$win")
            return
        }
        // Win and loss share this one flag, so only the first accepted notice of either kind is
        // sent.
        if (!priceNotified.compareAndSet(false, true)) {
            DualLogFacade.w(TAG, "[auction] ignored, won=$win")
            return
        }
        SCOPE.launch {
            if (destroyed.get()) return@launch
            DualLogFacade.i(TAG, "[auction] notify, won=$win")
            // The price is sent as a decimal string under the price key; for example, 1500 becomes
            // "1500".
            val params = mapOf("price" to price.toString())
            try {
                if (win) {
                    invokeWin(params)
                } else {
                    ad.loss(params)
                }
            } catch (_: Throwable) {
                DualLogFacade.e(TAG, "[auction] notify exception, won=$win")
            }
        }
    }

    // win(Map) is looked up reflectively on the SDK ad class
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    private fun invokeWin(params: Map<String, String>) {
        // Any lookup or invocation error propagates to the catch in notifyPrice, which only logs
        // it.
        IQyRewardVideoAd::class.java
            .getMethod("win", Map::class.java)
            .invoke(ad, params)
    }

    private fun isMainThread(): Boolean {
        // A thread without a looper compares null with the main looper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper()
    }
}

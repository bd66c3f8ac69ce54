/*
 * Starts loading a reward video ad for a slot and reports the result through an AdEventListener.
 */
package ads.reward

import android.content.Context

/**
 * Ad加载器
 */
interface AdLoader {
    fun loadAd(context: Context, adSlot: RewardVideoAdSlot, listener: AdEventListener)
}

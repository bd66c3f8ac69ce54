/*
 * Callback contract for ad loading: either a loaded RewardAd or an AdError2.
 */
package ads.reward

/**
 * 广告事件监听器
 */
interface AdEventListener {
    fun onLoaded(ad: RewardAd)
    fun onFailed(error: AdError2)
}

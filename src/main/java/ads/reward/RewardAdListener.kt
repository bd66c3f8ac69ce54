package ads.reward

import ads.AdError

/**
 * 激励视频广告播放过程的回调
 */
interface RewardAdListener {
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdNextShow()
    fun onVideoComplete()
    fun onVideoError(error: AdError)

    /** The reward is verified and may be granted. */
    fun onReward()
}

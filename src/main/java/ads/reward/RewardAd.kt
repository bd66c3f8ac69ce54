package ads.reward

import android.app.Activity

/**
 * 已加载的激励视频广告
 */
interface RewardAd {
    fun getPrice(): String?
    fun getAdId(): Int

    /** Shows the ad; false when it could not be shown. */
    fun show(activity: Activity): Boolean
    fun isValid(): Boolean

    /** Only the first listener set is used. */
    fun setListener(listener: RewardAdListener)
    fun destroy()
    fun notifyWin(price: Long)
    fun notifyLoss(price: Long)
}

package ads.reward

/**
 * 激励视频广告对象的生命周期与竞价回传
 */
interface PlayerLifecycle {
    fun getAdId(): String?
    fun getSessionId(): String?
    fun getPrice(): Double
    fun isValid(): Boolean

    /** True once the ad is destroyed, here or in the SDK. */
    fun isUnusable(): Boolean
    fun sendWin(price: Int)
    fun sendLoss(price: Int, reason: Int)
    fun destroy()
}

package ads.reward

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * 原生广告对象：素材、激励任务信息、视频控制与视图绑定。
 *
 * The ad's views are bound through [AdViewHost], [BannerView] and [AdIconViewWrapper].
 */
interface NativeAdObject {
    val adId: String?
    val sessionId: String?
    val apkDownloadStatus: ActionTypeValue
    val price: Double
    val nativeRewardAction: RewardTaskAction
    val rewardTaskText: String?
    val rewardType: RewardType
    val rewardMomentType: RewardMoment
    val returnPromptText: String?
    val rewardButtonText: String?
    val isValid: Boolean
    val rewardPauseTime: Int
    val downloadApkInfo: DownloadApkInfo2?
    val assets: NativeAdAssets?

    fun queryReward(callback: NativeAdListener)
    fun getView(activity: Activity): View?
    fun getView(activity: Activity, adRenderParams: AdRenderParams): View?
    fun setAdPageVisible(visible: Boolean)
    fun sendWinNotification(winPrice: Int)
    fun sendLossNotification(winPrice: Int, reason: Int)
    fun setMediaView(mediaView: MediaViewInfo2)
    fun destroyMediaView(mediaView: BannerView)
    fun setIconView(iconView: AdIconViewWrapper)
    fun destroyIconView(iconView: AdIconViewWrapper)
    fun pauseVideoIfNeed(enable: Boolean)
    fun pauseVideo()
    fun startVideoAuto()
    fun replayVideo()
    fun startVideo(): Boolean
    fun setVideoMute(mute: Boolean)
    fun setVideoLifeCallback(callback: PlaybackListener?)
    fun isDestroyed(): Boolean
    fun registerTargetForInteraction(container: ViewGroup, interactionTypes: Map<View, InteractionType>)
    fun setCustomView(clickableView: View)
    fun setNativeView(container: ViewGroup)
    fun unregister()
    fun destroyNativeView()
    fun destroy()
}

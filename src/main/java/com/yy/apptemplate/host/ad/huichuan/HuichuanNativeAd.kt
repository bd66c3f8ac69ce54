/*
 * Adapts an SDK NativeAd to the NativeAdObject interface and makes destruction final. One
 * AtomicBoolean, destroyed, gates nearly every member: getters go through guardedGet and return a
 * fixed default once it is set, and commands go through runIfNotDestroyed and do nothing. Views
 * returned by getView are kept in templateViews so that destroyNativeView or destroy can destroy
 * them later. destroy tears down in a fixed order: unregister, clear the video callback, destroy
 * template views, destroy the native view, then destroy the ad.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.ActionTypeValue
import ads.reward.AdIconViewWrapper
import ads.reward.AdRenderParams
import ads.reward.BannerView
import ads.reward.DownloadApkInfo2
import ads.reward.NativeAdObject
import ads.reward.InteractionType
import ads.reward.MediaViewInfo2
import ads.reward.NativeAdAssets
import ads.reward.NativeAdListener
import ads.reward.PlaybackListener
import ads.reward.RewardMoment
import ads.reward.RewardQueryResult
import ads.reward.RewardTaskAction
import ads.reward.RewardType
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.log.DualLogFacade
import com.elravo.api.MediaViewInfo
import com.elravo.api.NativeAd
import com.elravo.api.delegate.IVideoLifeCallback
import com.elravo.remote.AdView
import java.util.concurrent.atomic.AtomicBoolean

class HuichuanNativeAd internal constructor(
    private val nativeAd: NativeAd
) : NativeAdObject {

    /**
     * Set only by destroy and never reset.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Win and loss notifications share this flag, so only the first of the two calls reaches the
     * SDK. For example, sendLossNotification after sendWinNotification is dropped. The flag is
     * consumed before the destroyed check, so a call made after destroy still uses up the single
     * notification.
     */
    private val winNotified = AtomicBoolean(false)
    /**
     * Kept so destroy can drop the adapter and pass null to the SDK.
     */
    private var videoLifeCallback: IVideoLifeCallback? = null

    override val adId: String?
        get() = guardedGet(null) { nativeAd.adId }

    override val sessionId: String?
        get() = guardedGet(null) { nativeAd.sessionId }

    override val apkDownloadStatus: ActionTypeValue
        get() = guardedGet(ActionTypeValue.Unknown) {
            nativeAd.apkDownloadStatus.toActionType()
        }

    override val price: Double
        get() = guardedGet(0.0) { nativeAd.price }

    override val nativeRewardAction: RewardTaskAction
        get() = guardedGet(RewardTaskAction.None) {
            nativeAd.nativeRewardAction.toAdSlotType()
        }

    override val rewardTaskText: String?
        get() = guardedGet(null) { nativeAd.rewardTaskText }

    override val rewardType: RewardType
        get() = guardedGet(RewardType.Invalid) { nativeAd.rewardType.toAdDisplayType() }

    /**
     * After destroy this returns RewardMoment(0) instead of the SDK's value.
     */
    override val rewardMomentType: RewardMoment
        get() = guardedGet(RewardMoment(0)) { RewardMoment(nativeAd.rewardMomentType) }

    override val returnPromptText: String?
        get() = guardedGet(null) { nativeAd.returnPromptText }

    override val rewardButtonText: String?
        get() = guardedGet(null) { nativeAd.rewardButtonText }

    override val isValid: Boolean
        get() = guardedGet(false) { nativeAd.isValid }

    override val rewardPauseTime: Int
        get() = guardedGet(0) { nativeAd.rewardPauseTime }

    override val downloadApkInfo: DownloadApkInfo2?
        get() = guardedGet(null) { nativeAd.downloadApkInfo?.toApkInfo() }

    override val assets: NativeAdAssets?
        get() = guardedGet(null) { nativeAd.adAssets?.toAssetsInfo() }

    override fun queryReward(callback: NativeAdListener) {
        if (destroyed.get()) {
            return
        }

        // Scoped to this one query, so the listener gets at most one RewardQueryResult even if the
        // SDK invokes the lambda more than once.
        val callbackFired = AtomicBoolean(false)
        runIfNotDestroyed {
            logInfo("[queryReward] start")
            nativeAd.queryReward { status, rewardType, taskReward ->
                if (!destroyed.get() && callbackFired.compareAndSet(false, true)) {
                    logInfo("[queryReward] result, status=$status, rewardType=$rewardType")
                    callback.onAdEvent(
                        RewardQueryResult(
                            status = status.toAdStatusCode(),
                            rewardType = rewardType.toAdDisplayType(),
                            extra = taskReward.parseTaskReward()
                        )
                    )
                }
            }
        }
    }

    /**
     * Both getView overloads route through getTemplateView, so every returned view is recorded for
     * later destruction.
     */
    override fun getView(activity: Activity): View? = getTemplateView(activity) { nativeAd.getView(activity) }

    override fun getView(
        activity: Activity,
        adRenderParams: AdRenderParams
    ): View? = getTemplateView(activity) {
        nativeAd.getView(activity, adRenderParams.toAdRenderParam())
    }

    override fun setAdPageVisible(visible: Boolean) {
        runIfNotDestroyed {
            logInfo("[onAdPageVisibleChange] visible=$visible")
            nativeAd.onAdPageVisibleChange(visible)
        }
    }

    override fun sendWinNotification(winPrice: Int) {
        if (winNotified.compareAndSet(false, true)) {
            runIfNotDestroyed {
                logInfo("[sendWinNotification] price=$winPrice")
                nativeAd.sendWinNotification(winPrice)
            }
        }
    }

    override fun sendLossNotification(winPrice: Int, reason: Int) {
        if (winNotified.compareAndSet(false, true)) {
            runIfNotDestroyed {
                logInfo("[sendLossNotification] price=$winPrice, reason=$reason")
                nativeAd.sendLossNotification(winPrice, reason)
            }
        }
    }

    override fun setMediaView(mediaView: MediaViewInfo2) {
        // The SDK MediaViewInfo is built before the destroyed check. Null bitmap options stay
        // null, and non-null ones are converted with toBitmapOption.
        val mediaViewInfo = MediaViewInfo(mediaView.mediaView.getView()).apply {
            mediaViewLayoutParams = mediaView.mediaViewLayoutParams
            shakeLayoutParams = mediaView.shakeLayoutParams
            enableBlurBackground = mediaView.enableBlurBackground
            blurBackgroundBitmapOption = mediaView.blurBackgroundBitmapOption?.toBitmapOption()
            loadingImage = mediaView.loadingImage
            loadingImageScaleType = mediaView.loadingImageScaleType
            extImageBitmapOption = mediaView.extImageBitmapOption?.toBitmapOption()
        }

        runIfNotDestroyed {
            logInfo("[setMediaView]")
            nativeAd.setMediaView(mediaViewInfo)
        }
    }

    override fun destroyMediaView(mediaView: BannerView) {
        runIfNotDestroyed {
            logInfo("[destroyMediaView]")
            nativeAd.destroyMediaView(mediaView.getView())
        }
    }

    override fun setIconView(iconView: AdIconViewWrapper) {
        runIfNotDestroyed {
            logInfo("[setIconView]")
            nativeAd.setIconView(iconView.view)
        }
    }

    override fun destroyIconView(iconView: AdIconViewWrapper) {
        runIfNotDestroyed {
            logInfo("[destroyIconView]")
            nativeAd.destroyIconView(iconView.view)
        }
    }

    override fun pauseVideoIfNeed(enable: Boolean) {
        runIfNotDestroyed {
            nativeAd.pauseVideoIfNeed(enable)
        }
    }

    override fun pauseVideo() {
        runIfNotDestroyed {
            logInfo("[pauseVideo]")
            nativeAd.pauseVideo()
        }
    }

    override fun startVideoAuto() {
        runIfNotDestroyed {
            logInfo("[startVideoAuto]")
            nativeAd.startVideoAuto()
        }
    }

    override fun replayVideo() {
        runIfNotDestroyed {
            nativeAd.replayVideo()
        }
    }

    override fun startVideo(): Boolean = guardedGet(false) {
        nativeAd.startVideo().also {
            logInfo("[startVideo] result=$it")
        }
    }

    override fun setVideoMute(mute: Boolean) {
        runIfNotDestroyed {
            nativeAd.setVideoMute(mute)
        }
    }

    override fun setVideoLifeCallback(callback: PlaybackListener?) {
        runIfNotDestroyed {
            logInfo("[setVideoLifeCallBack] hasCallback=${callback != null}")
            // A null listener stores null and clears the SDK callback. A non-null one is wrapped
            // in an adapter that ignores events after destroy.
            videoLifeCallback = callback?.let(::createVideoCallback)
            nativeAd.setVideoLifeCallBack(videoLifeCallback)
        }
    }

    /**
     * True if either this wrapper was destroyed or the SDK ad reports itself destroyed.
     * isDestroyedFlag checks only the wrapper.
     */
    override fun isDestroyed(): Boolean = destroyed.get() || nativeAd.isDestroyed

    override fun registerTargetForInteraction(
        container: ViewGroup,
        interactionTypes: Map<View, InteractionType>
    ) {
        // Each InteractionType is reduced to its raw value, and the view keys are kept.
        val rawTypes = interactionTypes.mapValues { (_, interactionType) ->
            interactionType.value
        }

        runIfNotDestroyed {
            logInfo("[registerTargetForInteraction] count=${rawTypes.size}")
            nativeAd.registerTargetForInteraction(container, rawTypes)
        }
    }

    override fun setCustomView(clickableView: View) {
        runIfNotDestroyed {
            logInfo("[setCustomView]")
            nativeAd.setCustomView(clickableView)
        }
    }

    override fun setNativeView(container: ViewGroup) {
        runIfNotDestroyed {
            logInfo("[setNativeView]")
            nativeAd.setNativeView(container)
        }
    }

    override fun unregister() {
        runIfNotDestroyed {
            logInfo("[unregister]")
            nativeAd.unregister()
        }
    }

    /**
     * Unregisters before tearing down views, then destroys recorded template views before the SDK
     * native view. It does not set destroyed, so the ad stays usable afterward.
     */
    override fun destroyNativeView() {
        runIfNotDestroyed {
            logInfo("[destroyNativeView]")
            nativeAd.unregister()
            destroyTemplateViews()
            nativeAd.destroyNativeView()
        }
    }

    override fun destroy() {
        // compareAndSet makes the teardown run exactly once, even if destroy is called again or
        // from several threads.
        if (destroyed.compareAndSet(false, true)) {
            logInfo("[destroy]")
            nativeAd.unregister()
            videoLifeCallback = null
            nativeAd.setVideoLifeCallBack(null)
            destroyTemplateViews()
            nativeAd.destroyNativeView()
            nativeAd.destroy()
        }
    }

    /**
     * Gives same-module code the raw SDK ad only while the wrapper is alive.
     */
    internal fun getNativeAdOrNull(): NativeAd? =
        if (destroyed.get()) {
            null
        } else {
            nativeAd
        }

    /**
     * Returns defaultValue without evaluating block once destroyed. Otherwise it returns whatever
     * block returns.
     */
    private fun <T> guardedGet(
        defaultValue: T,
        block: () -> T
    ): T = if (destroyed.get()) {
        defaultValue
    } else {
        block()
    }

    private fun runIfNotDestroyed(block: () -> Unit) {
        if (!destroyed.get()) {
            block()
        }
    }

    /**
     * Forwards SDK video events to the PlaybackListener, with onVideoEnd mapped to onComplete.
     * Every event is dropped once the wrapper is destroyed.
     */
    private fun createVideoCallback(callback: PlaybackListener): IVideoLifeCallback {
        return object : IVideoLifeCallback {
            override fun onVideoError() {
                runIfAlive { callback.onError() }
            }

            override fun onVideoPause() {
                runIfAlive { callback.onPause() }
            }

            override fun onVideoResume() {
                runIfAlive { callback.onResume() }
            }

            override fun onVideoStart() {
                runIfAlive { callback.onStart() }
            }

            override fun onProgress(current: Long, duration: Long) {
                runIfAlive { callback.onProgress(current, duration) }
            }

            override fun onVideoEnd() {
                runIfAlive { callback.onComplete() }
            }
        }
    }

    private fun runIfAlive(block: () -> Unit) {
        if (!destroyed.get()) {
            block()
        }
    }

    /**
     * Returns null when the activity is finishing or destroyed, or when the wrapper is destroyed.
     * Otherwise it returns the provider's view, which may be null.
     */
    private fun getTemplateView(
        activity: Activity,
        viewProvider: () -> AdView?
    ): View? {
        // Checked before the destroyed guard, so an unusable activity is logged as such even after
        // destroy.
        if (!activity.isActivityUsable()) {
            logError("[getTemplateView] activity unusable")
            return null
        }

        return guardedGet(null) {
            if (!activity.isActivityUsable()) {
                logError("[getTemplateView] activity unusable after active check")
                return@guardedGet null
            }

            // A null result from the SDK is passed through and not recorded.
            val adView = viewProvider()
            if (adView != null) {
                // keep each template view once so it can be destroyed later
                if (templateViews.none { it === adView }) {
                    templateViews.add(adView)
                }
                // holdCount is the number of distinct views held. For example, a first view and
                // then the same instance again both log holdCount=1.
                logInfo("[getTemplateView] created, holdCount=${templateViews.size}")
            }
            adView
        }
    }

    private fun destroyTemplateViews() {
        // The snapshot is taken and the list cleared before any view is destroyed, so a repeated
        // call finds nothing left to destroy.
        val viewsToDestroy = templateViews.toList()
        templateViews.clear()
        if (viewsToDestroy.isNotEmpty()) {
            logInfo("[destroyTemplateViews] count=${viewsToDestroy.size}")
        }
        viewsToDestroy.forEach { adView ->
            adView.destroy()
        }
    }

    private fun logInfo(message: String) {
        DualLogFacade.info("HuichuanNativeAd", message)
    }

    private fun logError(message: String) {
        DualLogFacade.e("HuichuanNativeAd", message)
    }

    /**
     * Reports only this wrapper's flag and ignores the SDK ad's own destroyed state.
     */
    fun isDestroyedFlag(): Boolean = destroyed.get()

    /**
     * Holds the distinct template views, compared by identity, from getTemplateView until
     * destroyTemplateViews empties it. It is declared last, but methods reach it only after
     * construction.
     */
    private val templateViews = ArrayList<AdView>()
}

/*
 * Exposes an SDK RewardedVideoAd as a PlayerHost and guards its calls with two atomic flags. The
 * destroyed flag turns later calls into no-ops and makes getters fall back to defaults such as
 * RewardType.Invalid, 0.0, null or false. The notified flag allows one bidding result in total, so
 * whichever of sendWin or sendLoss runs first is the only one sent.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.PlayerHost
import ads.reward.RewardType
import app.log.DualLogFacade
import com.elravo.api.RewardedVideoAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 汇川激励视频广告实现，委托到 SDK 的 [RewardedVideoAd]。
 */
class HuichuanRewardedVideoAd(
    private val rewardedAd: RewardedVideoAd
) : PlayerHost {

    private val destroyed = AtomicBoolean(false)
    private val notified = AtomicBoolean(false)

    /**
     * 展示激励视频广告。
     */
    override fun release() = runIfActive {
        // release() shows the ad rather than freeing anything; freeing is done by destroy().
        DualLogFacade.info(HuichuanRewardedVideoTag.TAG, "[show]")
        rewardedAd.show()
    }

    /**
     * 发送 Loss 竞价通知。
     */
    override fun sendLoss(price: Int, reason: Int) = notifyOnce {
        DualLogFacade.info(HuichuanRewardedVideoTag.TAG, "[sendLossNotification] price=$price, reason=$reason")
        rewardedAd.sendLossNotification(price, reason)
    }

    /**
     * 获取奖励类型。
     */
    override val player: RewardType get() = valueIfActive {
        rewardedAd.getRewardType().toAdDisplayType()
    } ?: RewardType.Invalid

    /**
     * 销毁播放资源。
     */
    override fun destroy() = destroyOnce {
        rewardedAd.destroy()
    }

    /**
     * 汇川广告 ID。
     */
    override fun getAdId(): String? = valueIfActive {
        rewardedAd.getAdId()
    }

    /**
     * 汇川动态价格。
     */
    override fun getPrice(): Double = valueIfActive {
        rewardedAd.getPrice()
    } ?: 0.0

    /**
     * 发送 Win 竞价通知。
     */
    override fun sendWin(price: Int) = notifyOnce {
        DualLogFacade.info(HuichuanRewardedVideoTag.TAG, "[sendWinNotification] price=$price")
        rewardedAd.sendWinNotification(price)
    }

    /**
     * 透传业务info。
     */
    override fun reportEvent(key: String, value: String) = runIfActive {
        rewardedAd.addAppBusinessInfo(key, value)
    }

    /**
     * 判断是否包装了指定的 SDK 实例。
     */
    fun isWrappedAd(ad: RewardedVideoAd): Boolean = rewardedAd === ad

    /**
     * 获取代理层是否已不可用。
     */
    override fun isUnusable(): Boolean = destroyed.get() || rewardedAd.isDestroyed()

    /**
     * 获取会话 ID。
     */
    override fun getSessionId(): String? = valueIfActive {
        rewardedAd.getSessionId()
    }

    /**
     * 校验当前实例是否已经销毁。
     */
    fun isDestroyed(): Boolean = destroyed.get()

    /**
     * 返回广告是否可播放。
     */
    override fun isValid(): Boolean = valueIfActive {
        rewardedAd.isValid()
    } ?: false

    /**
     * 仅在未销毁时执行动作。
     */
    private inline fun runIfActive(action: () -> Unit) {
        if (!destroyed.get()) {
            action()
        }
    }

    /**
     * 仅在未销毁时返回值。
     */
    private inline fun <T> valueIfActive(action: () -> T): T? {
        // Returns null when destroyed, and callers map that to their own defaults with the Elvis
        // operator.
        return if (!destroyed.get()) {
            action()
        } else {
            null
        }
    }

    /**
     * 仅执行一次销毁逻辑。
     */
    private inline fun destroyOnce(action: () -> Unit) {
        if (destroyed.compareAndSet(false, true)) {
            DualLogFacade.info(HuichuanRewardedVideoTag.TAG, "[destroy]")
            action()
        }
    }

    /**
     * 仅执行一次通知逻辑。
     */
    private inline fun notifyOnce(action: () -> Unit) {
        // The flag is set before the active check, so a win or loss sent after destroy still uses
        // up the single notification without reaching the SDK.
        if (notified.compareAndSet(false, true)) {
            runIfActive(action)
        }
    }
}

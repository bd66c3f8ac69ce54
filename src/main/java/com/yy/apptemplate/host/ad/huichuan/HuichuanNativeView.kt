/*
 * Wraps an AdIconView for the shared ad-icon interface: bindNativeAd converts the generic ad to
 * the SDK type and pushes it to the view, and destroy tears the view down once, after which later
 * binds are dropped.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.AdIconViewWrapper
import ads.reward.NativeAdObject
import android.view.ViewGroup
import app.log.DualLogFacade
import com.elravo.api.AdIconView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [AdIconViewWrapper] 的惠川实现：持有真实 [AdIconView]。
 * 注意：[destroy] 后忽略后续 [bindNativeAd]。
 */
internal class HuichuanNativeView(private val mView: AdIconView) : AdIconViewWrapper {

    private val destroyed = AtomicBoolean(false)

    override val view: ViewGroup = mView

    /** 设置广告；已销毁时忽略 */
    override fun bindNativeAd(nativeAd: NativeAdObject) {
        val sdkAd = NativeAdUtils.toSdkNativeAd(nativeAd)
        // An ad that cannot be converted is logged and skipped without touching the view.
        if(sdkAd == null){
            DualLogFacade.error(TAG, "[AdIconView.setNativeAd] sdkAd null")
            return
        }
        runIfNotDestroyed {
            DualLogFacade.info(TAG, "[AdIconView.setNativeAd]")
            mView.setNativeAd(sdkAd)
        }
    }

    override fun destroy() {
        // compareAndSet lets only the first of repeated or concurrent calls destroy the view.
        if (destroyed.compareAndSet(false, true)) {
            DualLogFacade.info(TAG, "[AdIconView.destroy]")
            mView.destroy()
        }
    }

    private fun runIfNotDestroyed(block: () -> Unit) {
        if (destroyed.get()) return
        block()
    }

    companion object {
        private val TAG = "HuichuanNativeView"
    }

}

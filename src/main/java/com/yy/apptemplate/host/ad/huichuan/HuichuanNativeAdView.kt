/*
 * Puts the SDK's native ad view behind the platform's AdViewHost interface. Bind calls take a
 * platform NativeAdObject and turn it into the SDK NativeAd through toSdkNativeAd. The ad is
 * passed on only when that conversion works and the host is not destroyed; a failed conversion is
 * logged and the call returns. Every operation shares one destroyed flag: destroy sets it, and any
 * attach or bind call after that does nothing.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.AdViewHost
import ads.reward.NativeAdObject
import com.elravo.api.NativeAd
import com.elravo.api.NativeAdView
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogRegistry as MetaLog
private const val TAG = "HuichuanNativeView"

/**
 * 持有慧川 [NativeAdView] 的 [AdViewHost]：
 * 把平台侧的原生广告还原为 SDK 的 [NativeAd] 后交给 [NativeAdView]，销毁后不再操作它。
 */
class HuichuanNativeAdView(
    mView: NativeAdView,
) : AdViewHost {
    private val nativeAdView: NativeAdView = mView
    /**
     * Only destroy sets this, through compareAndSet, so the SDK view's destroy runs at most once
     * even if destroy is called from several threads.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * The destroyed flag does not guard this, so the view is still returned after destroy.
     */
    override fun getView(): ViewGroup = nativeAdView

    /** 设置自定义视图，已销毁则忽略 */
    override fun attachView(customView: View) {
        runIfNotDestroyed {
            setCustomViewOnMain(customView)
        }
    }

    /** 还原为 SDK [NativeAd] 后设置到 [NativeAdView]，已销毁则忽略 */
    override fun bindAd(nativeAd: NativeAdObject) {
        // The conversion runs before the destroyed check, so a non-Huichuan object is logged as an
        // error even on a destroyed host.
        val sdkAd = nativeAd.toSdkNativeAd()
        if (sdkAd == null) {
            MetaLog.error(TAG, "[NativeAdView.setNativeAd] sdkAd null")
            return
        }
        runIfNotDestroyed {
            setNativeAdOnMain(sdkAd)
        }
    }

    /** 还原为 SDK [NativeAd] 后绑定到自定义视图，已销毁则忽略 */
    override fun bindAdView(nativeAd: NativeAdObject, customView: View) {
        val sdkAd = nativeAd.toSdkNativeAd()
        if (sdkAd == null) {
            MetaLog.error(TAG, "[NativeAdView.bindAdView] sdkAd null")
            return
        }

        runIfNotDestroyed {
            bindAdViewOnMain(sdkAd, customView)
        }
    }

    /** 销毁底层 [NativeAdView]，只执行一次 */
    override fun destroy() {
        if (destroyed.compareAndSet(false, true)) {
            MetaLog.info(TAG, "[NativeAdView.destroy]")
            nativeAdView.destroy()
        }
    }

    private fun bindAdViewOnMain(sdkAd: NativeAd, customView: View) {
        MetaLog.info(TAG, "[NativeAdView.bindAdView]")
        nativeAdView.bindAdView(sdkAd, customView)
    }

    private fun setNativeAdOnMain(sdkAd: NativeAd) {
        MetaLog.info(TAG, "[NativeAdView.setNativeAd]")
        nativeAdView.setNativeAd(sdkAd)
    }

    private fun setCustomViewOnMain(customView: View) {
        MetaLog.info(TAG, "[NativeAdView.setCustomView]")
        nativeAdView.setCustomView(customView)
    }

    /**
     * This is inline, so each guarded call does not allocate a lambda.
     */
    private inline fun runIfNotDestroyed(action: () -> Unit) {
        if (!destroyed.get()) {
            action()
        }
    }
}

/** 只有慧川的原生广告能还原出 SDK 的 [NativeAd]，其余返回 null */
private fun NativeAdObject.toSdkNativeAd(): NativeAd? = (this as? HuichuanNativeAd)?.getNativeAdOrNull()

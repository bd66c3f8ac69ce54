/*
 * Wraps the SDK MediaView as a BannerView and passes each call straight to it, while a shared
 * destroyed flag decides whether the call still runs. Ad objects are converted to SDK ads through
 * NativeAdUtils before they are forwarded, and image options are converted before the active
 * check. Once destroy() flips the flag, every later forwarding call does nothing, so destroy
 * should be the last call made on an instance.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.BannerView
import ads.reward.BitmapOption2
import ads.reward.NativeAdObject
import app.log.DualLogFacade
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.elravo.api.MediaView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 汇川 NativeView 替身，直接转发到 SDK MediaView。
 */
class HuichuanMediaView(private val mediaView: MediaView) : BannerView {

    override fun getView(): ViewGroup = mediaView

    override fun setNativeAd(nativeAd: NativeAdObject) {
        // Conversion happens before the active check, so a null result is logged as an error and
        // nothing is forwarded, even on a destroyed view.
        val sdkAd = NativeAdUtils.toSdkNativeAd(nativeAd)
        if (sdkAd == null) {
            DualLogFacade.error("HuichuanNativeView", "[MediaView.setNativeAd] sdkAd null")
            return
        }
        runIfActive {
            DualLogFacade.info("HuichuanNativeView", "[MediaView.setNativeAd]")
            mediaView.setNativeAd(sdkAd)
        }
    }

    override fun setImageOption(bitmapOption: BitmapOption2) {
        val option = bitmapOption.toBitmapOption()
        runIfActive {
            mediaView.setExtImageBitmapOption(option)
        }
    }

    override fun setDefaultImage(bitmap: Bitmap, scaleType: ImageView.ScaleType) = runIfActive {
        mediaView.setDefaultImage(bitmap, scaleType)
    }

    override fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) = runIfActive {
        mediaView.setCornerRadius(topLeft, topRight, bottomLeft, bottomRight)
    }

    /**
     * The outer check skips the work after destruction; the compare-and-set in destroyOnce still
     * makes sure that two racing callers release the SDK view only once.
     */
    override fun destroy() = runIfActive {
        destroyOnce {
            DualLogFacade.info("HuichuanNativeView", "[MediaView.destroy]")
            mediaView.destroy()
        }
    }

    override fun setNativeAdWithLayout(nativeAd: NativeAdObject, layoutParams: ViewGroup.LayoutParams) {
        val sdkAd = NativeAdUtils.toSdkNativeAd(nativeAd)
        if (sdkAd == null) {
            DualLogFacade.error("HuichuanNativeView", "[MediaView.setNativeAdWithLayout] sdkAd null")
            return
        }
        runIfActive {
            DualLogFacade.info("HuichuanNativeView", "[MediaView.setNativeAdWithLayout]")
            mediaView.setNativeAd(sdkAd, layoutParams)
        }
    }

    override fun enableBlurBackground(enable: Boolean, bitmapOption: BitmapOption2?) {
        val option = bitmapOption?.toBitmapOption()
        runIfActive {
            mediaView.enableBlurBackground(enable, option)
        }
    }

    /**
     * 仅在未销毁时执行。
     */
    private inline fun runIfActive(action: () -> Unit) {
        if (!destroyed.get()) {
            action()
        }
    }

    /**
     * Starts false, and only destroyOnce sets it to true; it never goes back.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * 仅执行一次销毁。
     */
    private inline fun destroyOnce(action: () -> Unit) {
        if (destroyed.compareAndSet(false, true)) {
            action()
        }
    }
}

/*
 * Creates SDK view components behind the business AdViewFactory interface, wrapping each new SDK
 * view in a Huichuan adapter and logging which kind was made. The banner call returns a wrapped
 * MediaView, and the splash call returns a wrapped AdIconView. Each call builds a new view from
 * the given Context, and the object keeps no state besides its log tag.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.AdIconViewWrapper
import ads.reward.AdViewFactory
import ads.reward.AdViewHost
import ads.reward.BannerView
import android.content.Context
import app.log.DualLogFacade
import com.elravo.api.AdIconView
import com.elravo.api.MediaView
import com.elravo.api.NativeAdView

/**
 * 汇川原生广告组件创建工厂
 */
object HuichuanNativeViewFactory : AdViewFactory {

    override fun createNativeView(context: Context): AdViewHost {
        DualLogFacade.info(TAG, "[createNativeAdView]")
        return HuichuanNativeAdView(NativeAdView(context))
    }

    override fun createBannerView(context: Context): BannerView {
        DualLogFacade.info(TAG, "[createMediaView]")
        return HuichuanMediaView(MediaView(context))
    }

    override fun createSplashView(context: Context): AdIconViewWrapper {
        DualLogFacade.info(TAG, "[createAdIconView]")
        return HuichuanNativeView(AdIconView(context))
    }

    private const val TAG = "HuichuanNativeView"
}

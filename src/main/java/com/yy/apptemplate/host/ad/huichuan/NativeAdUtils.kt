package com.yy.apptemplate.host.ad.huichuan

import ads.reward.NativeAdObject
import com.elravo.api.NativeAd

/** Finds the SDK ad behind an ad the host handed out. */
object NativeAdUtils {
    /** The SDK ad of a huichuan ad; null for any other ad. */
    fun toSdkNativeAd(task: NativeAdObject): NativeAd? = (task as? HuichuanNativeAd)?.getNativeAdOrNull()
}

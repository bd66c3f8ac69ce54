package ads.reward

import android.view.ViewGroup

/**
 * 原生广告的图标视图。
 */
interface AdIconViewWrapper {
    val view: ViewGroup
    fun bindNativeAd(nativeAd: NativeAdObject)
    fun destroy()
}

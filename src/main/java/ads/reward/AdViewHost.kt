package ads.reward

import android.view.View
import android.view.ViewGroup

/**
 * 原生广告视图容器
 *
 * 提供绑定广告数据、获取底层 ViewGroup 和销毁的能力。
 *
 * ## 使用方式
 *
 * ```
 * val adView = adViewFactory.createNativeView(context)
 * adView.bindAd(nativeAd)
 * container.addView(adView.getView())
 *
 * // 不再使用时销毁
 * adView.destroy()
 * ```
 *
 * @see AdViewFactory 创建容器实例的工厂
 */
interface AdViewHost {

    /**
     * 绑定原生广告数据。
     *
     * @param nativeAd 原生广告
     */
    fun bindAd(nativeAd: NativeAdObject)


    /**
     * Returns the underlying ViewGroup. In the usage above, the caller adds it to its own
     * container after bindAd and before destroy.
     */
    fun getView():ViewGroup

    /**
     * 绑定原生广告数据和视图。
     *
     * @param nativeAd 原生广告
     * @param view 要绑定的视图
     */
    fun bindAdView(nativeAd: NativeAdObject, view: View)


    /**
     * 绑定视图
     */
    fun attachView(view: View)

    /**
     * 销毁容器
     */
    fun destroy()

}

package ads.reward

import android.content.Context

/**
 * 原生广告容器工厂接口
 *
 * 用于创建各种原生广告展示容器。
 */
interface AdViewFactory {

    /**
     * 创建原生广告视图容器。
     *
     * @param context 上下文
     * @return 原生广告视图容器实例
     */
    fun createNativeView(context: Context): AdViewHost

    /**
     * 创建条幅广告视图容器。
     *
     * @param context 上下文
     * @return 条幅广告视图实例
     */
    fun createBannerView(context: Context): BannerView

    /**
     * 创建开屏广告视图容器。
     *
     * @param context 上下文
     * @return 开屏广告视图实例
     */
    fun createSplashView(context: Context): AdIconViewWrapper
}

package ads.reward

import androidx.lifecycle.ViewModelStoreOwner
import kmp.athena.api.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * 原生广告视图提供者
 *
 * @see AdView2 返回的广告视图接口
 */
fun interface NativeAdViewProvider {
    /**
     * 创建原生广告视图
     *
     * @param lifecycle 生命周期上下文
     * @return 原生广告视图实例
     */
    fun createAdView(
        lifecycle: ViewModelStoreOwner,
        scope: CoroutineScope,
        onAdLoaded: (ApiResult<String>) -> Unit
    ): AdView2
}

package ads.reward

import android.content.Context
import android.view.View

/**
 * 原生广告的广告卡片。
 *
 * @see NativeAdViewProvider 创建 AdView2 的提供者
 */
interface AdView2 {
    /**
     * 创建广告素材 UI 控件或容器
     */
    fun createView(context: Context): View

    /**
     * This is the only lifecycle hook here; the interface declares no pause or destroy.
     */
    fun onResume()
}

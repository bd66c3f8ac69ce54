package ads.reward

import android.content.Context

/**
 * 原生广告加载器
 */
interface NativeFactory {
    /**
     * The result is reported through [listener]: loaded ads via onBatchQueued, failures via onEvent.
     */
    fun loadAd(context: Context, slotKey: String, requestInfo: HuichuanRequestInfo, listener: DownloadListener2)
}

package ads.reward

/**
 * 原生广告加载监听器：报告加载结果以及广告的展示、点击、关闭等事件。
 *
 * 方法名与所报告的事件不符（见各方法说明）；插件实现此接口，故名称保持不变。
 */
interface DownloadListener2 {
    /**
     * 广告加载成功时回调。
     *
     * @param ads 本次加载到的广告列表
     */
    fun onBatchQueued(ads: List<NativeAdObject>)

    /**
     * 广告事件回调（SDK 的 onAdEvent）。
     *
     * @param ad 发生事件的广告
     * @param startType SDK 的事件 id，以 [DownloadStartType] 给出
     */
    fun onDownloadStart(ad: NativeAdObject, startType: DownloadStartType)

    /**
     * 广告被点击时回调。
     *
     * @param ad 被点击的广告
     */
    fun onDownloadPause(ad: NativeAdObject)

    /**
     * 广告展示时回调。
     *
     * @param ad 展示的广告
     */
    fun onDownloadCancel(ad: NativeAdObject)

    /**
     * 广告的 APK 下载状态变化时回调。
     *
     * @param ad 下载状态变化的广告
     * @param downloadStatus 新的下载状态
     */
    fun onDownloadError(ad: NativeAdObject, downloadStatus: ActionTypeValue)

    /**
     * 广告被关闭时回调。
     *
     * @param ad 被关闭的广告
     */
    fun onDownloadComplete(ad: NativeAdObject)

    /**
     * 广告加载失败时回调。
     *
     * @param error 错误信息，见 [AdErrorInfo]
     */
    fun onEvent(error: AdErrorInfo)
}

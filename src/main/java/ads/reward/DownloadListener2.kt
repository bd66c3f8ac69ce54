package ads.reward

/**
 * 应用下载状态监听器。
 */
interface DownloadListener2 {
    /**
     * 下载任务队列中有新任务入队时回调。
     *
     * @param downloadTaskList 本次入队的下载任务列表
     */
    fun onBatchQueued(downloadTaskList: List<NativeAdObject>)

    /**
     * 下载任务开始下载时回调。
     *
     * @param downloadTask 开始下载的任务
     * @param startType 开始下载的类型
     */
    fun onDownloadStart(downloadTask: NativeAdObject, startType: DownloadStartType)

    /**
     * 下载暂停时回调。
     *
     * @param downloadTask 被暂停的任务
     */
    fun onDownloadPause(downloadTask: NativeAdObject)

    /**
     * 下载取消时回调。
     *
     * @param downloadTask 被取消的任务
     */
    fun onDownloadCancel(downloadTask: NativeAdObject)

    /**
     * 下载发生错误时回调。
     *
     * @param downloadTask 下载出错的任务
     * @param actionTypeValue 本次操作的类型
     */
    fun onDownloadError(downloadTask: NativeAdObject, actionTypeValue: ActionTypeValue)

    /**
     * 下载完成时回调。
     *
     * @param downloadTask 下载完成的任务
     */
    fun onDownloadComplete(downloadTask: NativeAdObject)

    /**
     * 下载事件回调。
     *
     * @param eventValue 下载相关事件，见 [AdErrorInfo]
     */
    fun onEvent(eventValue: AdErrorInfo)
}

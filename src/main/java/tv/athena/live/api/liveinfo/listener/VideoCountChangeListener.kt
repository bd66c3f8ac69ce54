/*
 * Deprecated single-method callback; its deprecation message directs callers to
 * AbsVideoCountChangeListener.
 */
package tv.athena.live.api.liveinfo.listener

@Deprecated(message = "业务请使用 AbsVideoCountChangeListener")
interface VideoCountChangeListener {

    /**
     * 视频数量变化回调
     * @param videoCount [tv.athena.live.api.liveinfo.ILiveInfoApi.getVideoCount]
     *
     */
    fun onVideoCountChange(videoCount: Int)
}

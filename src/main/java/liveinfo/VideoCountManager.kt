package liveinfo

import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.utils.AthLiveLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 视频路数：流信息变化后重新计数（ILiveInfoApi.getVideoCount），路数变化时通知监听者。
 */
class VideoCountManager(private val componentApi: YYViewerComponentApiImpl) {
    private val listeners = CopyOnWriteArrayList<VideoCountChangeListener>()
    private var videoCount = 0

    fun addListener(listener: VideoCountChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: VideoCountChangeListener) {
        listeners.remove(listener)
    }

    fun updateVideoCount() {
        val count = componentApi.getLiveInfoApi().getVideoCount()
        if (count == videoCount) {
            return
        }
        AthLiveLog.info(TAG, "updateVideoCount: $videoCount -> $count")
        videoCount = count
        listeners.forEach { it.onVideoCountChange(count) }
    }

    fun release() {
        listeners.clear()
        videoCount = 0
    }

    companion object {
        private const val TAG = "VideoCountManager"
    }
}

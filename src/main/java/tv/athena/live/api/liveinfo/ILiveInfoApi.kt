/*
 * Declares the live-info queries offered to callers: registering and removing video-count
 * listeners, reading the current live info list, group info, playing stream and URL, and checking
 * video, audio, lianMai type and P2P state, the last from a JSON string of live info.
 */
package tv.athena.live.api.liveinfo

import androidx.annotation.Keep
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

@Keep
interface ILiveInfoApi {

    fun addVideoCountChangeListener(listener: VideoCountChangeListener)

    fun removeVideoCountChangeListener(listener: VideoCountChangeListener)

    fun getLiveInfoList(): MutableList<LiveInfo>

    fun getCurGroupInfo(): GroupInfo?

    fun getCurPlayStreamInfo(): StreamInfo?

    fun getVideoCount(): Int

    /**
     * 检查p2p是否开启
     */
    fun checkLiveInfoP2pEnable(liveInfoJson: String?): Boolean

    fun containsLianMaiType(lianMaiType: Int): Boolean

    fun hasVideo(): Boolean

    fun hasAudio(): Boolean

    fun hasVideo(uid: Long): Boolean

    /**
     * 获取当前正在播放的url
     */
    fun getCurPlayingUrl(): String?
}

/*
 * Describes one pulled live video stream: who publishes it, its mic position and index, its
 * encoding figures, and timings gathered while it plays. It can be built empty or from the
 * stream's identity and format. Fields not passed in keep their defaults, -1 for ids and rates and
 * 0 for timings and size, and are filled in later through the mutable properties.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 直播流的信息
 */
@Keep
class VideoPlayInfo {
    /**
     * Leaves every field at its default, so -1 marks an id or rate that is not yet known.
     */
    constructor()
    /**
     * encode, streamName, errorCode, liveInfo, curPlayingUrl and the timing fields are not
     * parameters here, so they keep their defaults.
     */
    constructor(
        appId: Int,
        uid: Long,
        isMixLayout: Boolean,
        micPos: Int,
        videoIndex: Int,
        width: Int,
        height: Int,
        codeRate: Int,
        frameRate: Int,
        bizInfoMap: HashMap<String, String>,
        clientType: Int
    ){
        this.appId = appId
        this.uid = uid
        this.isMixLayout = isMixLayout
        this.micPos = micPos
        this.videoIndex= videoIndex
        this.width = width
        this.height = height
        this.codeRate = codeRate
        this.frameRate = frameRate
        // Stores a reference to the caller's map without copying it, so later changes to that map
        // show through this object.
        this.bizInfoMap = bizInfoMap
        this.clientType = clientType
    }

    var uid: Long = -1

    var micPos: Int = -1

    var codeRate: Int = -1

    var frameRate: Int = -1

    var appId: Int = -1

    var videoIndex: Int = -1

    var clientType: Int = -1

    var encode: Int = -1

    var streamName: String = ""

    /**
     * 错误码
     */
    var errorCode: Int? = null

    var bizInfoMap: HashMap<String, String> = HashMap<String, String>()

    // ARPC设置的HostInfo
    var liveInfo: LiveInfo? = null
    var isMixLayout: Boolean = false

    // 拉流时开始时间
    var playStartMillis: Long = 0

    // 从开始拉流到视频帧渲染的之间的耗时
    var loadDuration: Long = 0

    // 用于拉流的url
    var curPlayingUrl: String? = null

    // 播放时长耗时
    var playDuration: Long = 0

    // 视频宽高
    var width: Int = 0

    var height: Int = 0

    /**
     * Prints all nineteen fields for logs, and wraps streamName in quotes so its exact bounds are
     * visible.
     */
    override fun toString(): String {
        return "VideoPlayInfo(uid=$uid, micPos=$micPos, codeRate=$codeRate, frameRate=$frameRate, " +
                "appId=$appId, isMixLayout=$isMixLayout, videoIndex=$videoIndex, playStartMillis=$playStartMillis, " +
                "loadDuration=$loadDuration, playDuration=$playDuration, width=$width, height=$height, " +
                "clientType=$clientType, encode=$encode, streamName='$streamName', " +
                "errorCode=$errorCode, bizInfoMap=$bizInfoMap, " +
                "liveInfo=$liveInfo, curPlayingUrl=$curPlayingUrl)"
    }
}

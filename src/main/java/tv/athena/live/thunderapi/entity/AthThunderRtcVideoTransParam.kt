/*
 * Holds mutable settings for one video transcoding stream, each zero until assigned, with a limit
 * constant of five streams and a one-line text form.
 */
package tv.athena.live.thunderapi.entity

class AthThunderRtcVideoTransParam {
    companion object {
        //最大转码路数
        const val MAXIMUM_TRANSCODING_COUNT = 5
    }

    var rtcVideoTransId = 0
    var width = 0
    var height = 0
    var frameRate = 0
    var bitrate = 0
    var codecType = 0

    override fun toString(): String {
        // A fresh instance prints as {RtcVideoTransParam transId 0, width 0, height 0, frameRate
        // 0, bitrate 0, codecType 0}.
        return "{RtcVideoTransParam transId " + rtcVideoTransId + ", width " + width + ", height " + height + ", frameRate " + frameRate
            .toString() + ", bitrate " + bitrate + ", codecType " + codecType + "}"
    }
}

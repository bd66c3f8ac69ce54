/*
 * Mutable, serializable holder for one recognition result; the defaults start it as a success with
 * empty text, zero times and no user list or channel.
 */
package proto

import java.io.Serializable

/**
 * 语音转文本的结果
 */
class AudioToTextResult : Serializable {
    var success = true

    // 识别结果
    var text: String = ""

    var beginTime: Long = 0L
    var endTime: Long = 0L

    var rtf1: Double = 0.0
    var rtf2: Double = 0.0

    /**
     * Stays null until assigned, which is distinct from an empty list.
     */
    var uidList: List<Long>? = null

    var asrChInfo: AsrChInfo? = null

    var leaveResult: Boolean = false

    override fun toString(): String =
        "AudioToTextResult(success=$success, text='$text', beginTime=$beginTime, endTime=$endTime, rtf1=$rtf1, rtf2=$rtf2, uidList=$uidList, asrChInfo=$asrChInfo, leaveResult=$leaveResult)"
}

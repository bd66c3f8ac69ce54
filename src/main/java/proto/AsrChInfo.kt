/*
 * Serializable description of a speech-to-text channel whose channel identity is uid, sid and
 * ssid.
 */
package proto

import java.io.Serializable

/**
 * 语音转文本通道信息
 */
class AsrChInfo(
    val uid: Long,
    val sid: Long,
    val ssid: Long,
    val ctx: Long,
    val appId: Int,
    val bid: Int,
    val templateId: Long
) : Serializable {
    override fun toString(): String = "AsrChInfo(uid=$uid, sid=$sid, ssid=$ssid, ctx=$ctx, appid=$appId, bid=$bid, templateId=$templateId)"

    //是否是同一个通道
    fun isSameChannel(chInfo: AsrChInfo?): Boolean {
        chInfo ?: return false
        // Only uid, sid and ssid are compared, so a null argument gives false and infos differing
        // only in ctx, appId, bid or templateId count as one channel.
        return uid == chInfo.uid && sid == chInfo.sid && ssid == chInfo.ssid
    }
}

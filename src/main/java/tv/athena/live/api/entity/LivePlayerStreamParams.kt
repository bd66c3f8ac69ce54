/*
 * Immutable set of values for pulling a stream on the viewing page; lineNo defaults to -1 and
 * anchorUid to 0 when omitted.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * @Description: 观看页播放拉流参数实体类
 */
@Keep
data class LivePlayerStreamParams(
    val cdnPlayUrl: String,
    val uid: Long,
    val topStr: String,
    val subStr: String,
    val isP2P: Int,
    val staticRate: Int,
    val curLine: Int,
    val lineId: Int,
    val streamKey: String,
    val reportJson: String,
    val lineNo: Int = -1,
    val anchorUid: Long = 0L,
) {
    /**
     * Replaces the generated data-class text with one listing all twelve properties.
     */
    override fun toString(): String {
        return "LivePlayerStreamParams(cdnPlayUrl='$cdnPlayUrl', uid=$uid, topStr='$topStr', subStr='$subStr', isP2P=$isP2P, staticRate=$staticRate, curLine=$curLine, lineId=$lineId, streamKey='$streamKey', reportJson='$reportJson' + lineNo=$lineNo, anchorUid=$anchorUid)"
    }
}

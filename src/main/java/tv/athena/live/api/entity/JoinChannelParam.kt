/*
 * Carries the caller's uid, room id, sub-channel id and optional stream info or preloader used
 * when joining a channel. The three constructors chain, each setting one more field, and identity
 * rests on the two channel ids alone.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import tv.athena.live.streambase.model.IPreloadEntry

/**
 * Desc: LiveApi 加入通道传参
 */
@Keep
class JoinChannelParam {
    //自己的uid
    val loginUid: Long
    //逻辑房间号
    val topSid: Long
    //微频道 ID
    val subSid: Long

    var streamJson: String? = ""
    // 流信息预加载器
    var streamJsonPreloadEntry: IPreloadEntry? = null

    /**
     * Leaves streamJson as an empty string and the preload entry null.
     */
    constructor(loginUid: Long, topSid: Long, subSid: Long) {
        this.loginUid = loginUid
        this.topSid = topSid
        this.subSid = subSid
    }

    constructor(loginUid: Long, topSid: Long, subSid: Long, streamJson: String?) : this(loginUid, topSid, subSid) {
        this.streamJson = streamJson
    }

    constructor(
        loginUid: Long,
        topSid: Long,
        subSid: Long,
        streamJson: String?,
        streamJsonPreloadEntry: IPreloadEntry?,
    ) : this(loginUid, topSid, subSid, streamJson) {
        this.streamJsonPreloadEntry = streamJsonPreloadEntry
    }

    /**
     * Params with the same topSid and subSid are equal even when loginUid or stream data differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as JoinChannelParam

        if (topSid != other.topSid) return false
        if (subSid != other.subSid) return false

        return true
    }

    /**
     * Built from the same two ids as equals, so equal params hash alike.
     */
    override fun hashCode(): Int {
        var result = topSid.hashCode()
        result = 31 * result + subSid.hashCode()
        return result
    }

    override fun toString(): String {
        return "JoinChannelParam(uid=$loginUid, topSid=$topSid, subSid=$subSid, streamJson=$streamJson, streamJsonPreloadEntry=$streamJsonPreloadEntry)"
    }


}

/*
 * Value-style channel key: two instances are equal and hash alike exactly when both sid and ssid
 * match, so it works as a map or set key.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
class ChannelInfo(val sid: Long, val ssid: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ChannelInfo::class.java != other?.javaClass) return false

        other as ChannelInfo

        if (sid != other.sid) return false
        return ssid == other.ssid
    }

    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + ssid.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChannelInfo(sid=$sid, ssid=$ssid)"
    }
}

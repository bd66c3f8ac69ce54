/*
 * Mutable join parameters: uid starts at 0 and every other field starts null. toString prints all
 * seven fields, including the preload entry.
 */
package tv.athena.live.streambase.model

class YLKJoinParams {
    override fun toString(): String {
        return "YLKJoinParams(uid=$uid, topStr=$topStr, subStr=$subStr, json=$json, streamPreloadEntry=$streamPreloadEntry, rtcSid=$rtcSid, rtcUid=$rtcUid)"
    }

    var uid: Long = 0
    var topStr: String? = null
    var subStr: String? = null
    var json: String? = null
    var streamPreloadEntry: IPreloadEntry? = null

    var rtcSid: String? = null
    var rtcUid: String? = null
}

/*
 * Adds a nullable auth token to AbsLiveParam; toString appends the parent's text.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
class LinkMicParam : AbsLiveParam(){
    // 鉴权token
    var liveAuthToken : String ?= null

    override fun toString(): String {
        return "LinkMicParam(liveAuthToken=$liveAuthToken) ${super.toString()}"
    }
}

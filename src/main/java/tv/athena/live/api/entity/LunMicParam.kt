/*
 * Subclass of AbsLiveParam that adds no members of its own.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
class LunMicParam : AbsLiveParam(){
}

/*
 * Mutable requestNewAsid result with defaults of code 0, sid 0 and an empty esid.
 */
package tv.athena.live.channel.api

import androidx.annotation.Keep

@Keep
data class ReqNewAsidResult (
    var resCode : Int  = 0L.toInt(),
    var sid : Long = 0,
    var esid : String = ""
)

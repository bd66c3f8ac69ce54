/*
 * Mutable wrapper passed to onSuccess; rsp can be null, so receivers need to check it.
 */
package tv.athena.live.request.callback

import androidx.annotation.Keep
import com.google.protobuf.nano.MessageNano

@Keep
data class SuccessBody<T : MessageNano>(
    var rsp: T? = null
)

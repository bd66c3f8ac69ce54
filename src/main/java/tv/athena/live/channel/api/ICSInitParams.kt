/*
 * Immutable start-up parameters holding only an optional log delegate, which defaults to null.
 */
package tv.athena.live.channel.api

import androidx.annotation.Keep
import tv.athena.easysignal.log.ILogDelegate

@Keep
data class ICSInitParams(
    val logDelegate: ILogDelegate? = null
)

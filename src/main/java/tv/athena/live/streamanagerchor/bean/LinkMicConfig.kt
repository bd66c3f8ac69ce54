/*
 * Holds the publish mode used before link-mic and the link-mic LiveConfig gears.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

@Keep
data class LinkMicConfig(val before_linkmic_thunder_pubmode: Int,
                   val linkmic_gear: List<LiveConfig>)

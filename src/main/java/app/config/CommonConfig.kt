/*
 * Carries an application context, an app id string and a log delegate; the companion builds a new
 * config by copying each of the three fields from an existing one.
 */
package app.config

import android.content.Context
import tv.athena.live.api.ILogDelegate

class CommonConfig {
    var applicationContext: Context? = null
    var compAppId: String? = null
    var logDelegate: ILogDelegate? = null

    override fun toString(): String {
        return "CommonConfig(applicationContext=$applicationContext, logDelegate=$logDelegate, compAppId=$compAppId)"
    }

    companion object {
        fun copyConfig(config: CommonConfig): CommonConfig {
            // The copy holds the same context and delegate objects as the source, so later field
            // reassignments on either config do not affect the other.
            val result = CommonConfig()
            result.applicationContext = config.applicationContext
            result.compAppId = config.compAppId
            result.logDelegate = config.logDelegate
            return result
        }
    }
}

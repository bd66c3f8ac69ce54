/*
 * Reports whether the Thunder app id last used for initialization equals the user id held by Env,
 * comparing them with ==. It returns true only on a match. Any Throwable thrown while reading
 * either value is logged and the result stays false.
 */
package tv.athena.live.streambase.utils

import app.live.log.Logger2
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.thunder.ThunderManager

object CheckThunderAppIdUtil {

    fun checkThunderAppIdLegality():Boolean{
        var ret = false
        try {
            if (Env.getInstance().userId == ThunderManager.getInstance().currentInitAppId) {
                Logger2.info(ThunderAppIdConstants.TAG,"checkThunderAppIdLegality return true")
                ret = true
            } else {
                Logger2.info(ThunderAppIdConstants.TAG,"checkThunderAppIdLegality return false")
            }
        } catch (t: Throwable) {
            Logger2.errorWithThrowable(ThunderAppIdConstants.TAG,"checkThunderAppIdLegality error:", t)
        }
        return ret
    }
}

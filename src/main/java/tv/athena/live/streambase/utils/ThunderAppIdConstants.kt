/*
 * Holds the log tag used by the Thunder app id legality check.
 */
package tv.athena.live.streambase.utils

object ThunderAppIdConstants{

    const val TAG = "CheckThunderAppIdUtil"

}

/*
 * Supplies empty bodies for both stats callbacks, so an open subclass can override only the one it
 * needs.
 */
package tv.athena.live.api

import tv.athena.live.thunderapi.AthThunderEventHandler

open class UltronStatsEventHandlerImp :  UltronStatsEventHandler{
    override fun onLocalAudioStats(stats: AthThunderEventHandler.LocalAudioStats?) {

    }

    override fun onLocalVideoStats(stats: AthThunderEventHandler.LocalVideoStats?) {

    }
}

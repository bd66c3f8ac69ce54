/*
 * Declares a listener for local audio and video statistics, each passed as a nullable
 * AthThunderEventHandler stats object.
 */
package tv.athena.live.api

import tv.athena.live.thunderapi.AthThunderEventHandler

interface UltronStatsEventHandler {

    fun onLocalAudioStats(stats: AthThunderEventHandler.LocalAudioStats?)

    fun onLocalVideoStats(stats: AthThunderEventHandler.LocalVideoStats?)
}

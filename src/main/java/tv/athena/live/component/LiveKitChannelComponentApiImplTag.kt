/*
 * Holds a private log tag string inside an internal companion object.
 */
package tv.athena.live.component

internal class LiveKitChannelComponentApiImplTag{
    internal companion object{
        private const val TAG = "LiveKitChannelComponentApiImpl"
    }
}

/*
 * Keeps a private log tag constant in an internal companion object.
 */
package tv.athena.live.component

internal class LiveKitChannelComponentTag{
    internal companion object{
        private const val TAG = "LiveKitChannelComponent"
    }
}

/*
 * Holds a private log tag constant inside an internal companion object.
 */
package tv.athena.live.component

internal class YYViewerComponentTag{
    internal companion object{
        private const val TAG = "YYViewerComponent"
    }
}

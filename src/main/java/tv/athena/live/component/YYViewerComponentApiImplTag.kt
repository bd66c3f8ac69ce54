/*
 * Keeps a private log tag string in an internal companion object.
 */
package tv.athena.live.component

internal class YYViewerComponentApiImplTag{
    internal companion object{
        private const val TAG = "YYViewerComponentApiImp"
    }
}

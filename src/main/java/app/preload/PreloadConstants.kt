/*
 * Holds the log tag used by the preload manager's log calls.
 */
package app.preload

internal object PreloadConstants {
    const val TAG = "PreloadManagerImpl"
}

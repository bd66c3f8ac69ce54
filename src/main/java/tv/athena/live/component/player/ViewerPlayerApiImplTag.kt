/*
 * Holds the log tag for ViewerPlayerApiImpl.
 */
package tv.athena.live.component.player

/**
 * ViewerPlayerApiImpl的日志TAG
 */
internal object ViewerPlayerApiImplTag {
    const val TAG = "ViewerPlayerApiImpl"
}

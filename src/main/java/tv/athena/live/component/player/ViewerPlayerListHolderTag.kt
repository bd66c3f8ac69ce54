/*
 * Holds the log tag for ViewerPlayerListHolder.
 */
package tv.athena.live.component.player

/**
 * ViewerPlayerListHolder的日志TAG
 */
internal object ViewerPlayerListHolderTag {
    const val TAG = "ViewerPlayerListHolder"
}

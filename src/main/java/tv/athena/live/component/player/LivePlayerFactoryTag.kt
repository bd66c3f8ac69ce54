/*
 * Holds the log tag for LivePlayerFactory.
 */
package tv.athena.live.component.player

/**
 * LivePlayerFactory的日志TAG
 */
internal object LivePlayerFactoryTag {
    const val TAG = "LivePlayerFactory"
}

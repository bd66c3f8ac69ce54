/*
 * Holds a private log tag constant for the multi-player component.
 */
package tv.athena.live.component.player.multi

object ViewerMultiPlayerConstants {
    private const val TAG = "ViewerMultiPlayerApiImpl"
}

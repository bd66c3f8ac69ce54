package tv.athena.live.streambase.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * Ties each CDN player to the screen that shows it: a video view's id is the hash of the Activity
 * behind its context, bound to the player's uuid while it plays, so reports can tell whether the
 * player's screen exists and is stopped.
 */
object VideoManager {
    private val playerViews = ConcurrentHashMap<Int, Int>()

    /** The hash of the Activity behind context, or -1 when there is none. */
    fun createViewId(context: Context?): Int {
        var ctx = context
        while (ctx != null) {
            if (ctx is Activity) {
                return ctx.hashCode()
            }
            ctx = if (ctx is ContextWrapper) ctx.baseContext else null
        }
        return -1
    }

    fun bindView(playerUuid: Int, viewId: Int?) {
        if (viewId == null) {
            playerViews.remove(playerUuid)
        } else {
            playerViews[playerUuid] = viewId
        }
    }

    fun unbindView(playerUuid: Int) {
        playerViews.remove(playerUuid)
    }

    /** True when the player's screen is known and has been stopped. */
    fun isActivityStopped(playerUuid: Int): Boolean {
        val viewId = playerViews[playerUuid] ?: return false
        return viewId != -1 && YLKAppForeBackground.isActivityInBackground(viewId)
    }
}

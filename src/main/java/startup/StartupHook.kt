package startup

import android.app.Activity
import appcontext.AppContextHolder

/**
 * Runs at the very start of the launcher activity: marks when this launch began (the splash resets the mark when
 * it has to wait for the privacy choice).
 */
object StartupHook {
    fun beforeCreate(activity: Activity) {
        if (AppContextHolder.appLaunchTimeNanos == 0L) {
            AppContextHolder.appLaunchTimeNanos = System.nanoTime()
        }
    }
}

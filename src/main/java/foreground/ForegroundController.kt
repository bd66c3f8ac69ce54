package foreground

import android.app.Notification

/**
 * Puts the background-play service in the foreground with a notification, or takes it out.
 */
interface ForegroundController {
    fun startForegroundNotification(id: Int, notification: Notification?)
    fun stopForegroundNotification()
}

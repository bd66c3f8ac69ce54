package notifier

import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the intents of background-play notification actions (sent to NotificationReceiver) to the
 * listeners that the playing page registered.
 */
object NotificationActionHandler {
    private val listeners = CopyOnWriteArrayList<(Intent) -> Unit>()

    fun addListener(listener: (Intent) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (Intent) -> Unit) {
        listeners -= listener
    }

    fun handleIntent(intent: Intent) {
        listeners.forEach { it(intent) }
    }
}

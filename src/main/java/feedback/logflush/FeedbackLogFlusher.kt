/*
 * Keeps one app-wide log-flush task and a one-time registration of the receiver for flush
 * broadcasts. registerFeedbackReceiver registers a receiver for three flush actions, guarded by a
 * flag. startLogFlush replaces any current task with a new one built from the feedback data and
 * starts it.
 */
package feedback.logflush

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.log.DualLogFacade
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask

object FeedbackLogFlusher {

    var tag = "feedback_FeedbackImpl"
        private set
    var logFlushTask: LogFlushTask? = null
    var isReceiverRegistered = false

    private fun registerReceivers(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(FeedbackEventBroadcastreceiver.startFlushAction)
        intentFilter.addAction(FeedbackEventBroadcastreceiver.responseStartFlushAction)
        intentFilter.addAction(FeedbackEventBroadcastreceiver.endFlushAction)
        // Android 13 and later require an explicit export flag. RECEIVER_EXPORTED lets broadcasts
        // from other apps reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(
                FeedbackEventBroadcastreceiver(),
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            application.registerReceiver(FeedbackEventBroadcastreceiver(), intentFilter)
        }
    }

    fun registerFeedbackReceiver(application: Application) {
        if (!isReceiverRegistered) {
            // The flag is set before registering and is never cleared here.
            isReceiverRegistered = true
            registerReceivers(application)
        }
    }


    fun startLogFlush(feedbackData: FeedbackData) {
        // The old task is only logged as abandoned; this code does not stop it.
        logFlushTask?.let {
            DualLogFacade.debug(
                it.tag,
                "currentLogFlushTask id ${logFlushTask?.id} is abandoned"
            )
        }
        logFlushTask = LogFlushTask(feedbackData)
        logFlushTask?.startFlush()
    }
}

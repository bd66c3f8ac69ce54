/*
 * Holds the log tag used by the feedback submitter and view model.
 */
package com.yy.apptemplate.host.feedback

object FeedbackConstants {
    const val TAG = "Feedback"
}

/*
 * Feedback file record; isComplete is true only when path and name are both non-empty.
 */
package app.feedback

import android.text.TextUtils

class FeedbackInfo {
    var timestamp: Long = 0
    var path: String = ""
    var name: String = ""
    var isEnabled = true

    val isComplete: Boolean
        get() = !(TextUtils.isEmpty(path) || TextUtils.isEmpty(name))
}

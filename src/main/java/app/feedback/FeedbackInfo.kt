package app.feedback

import android.text.TextUtils

class FeedbackInfo {
    var timestamp: Long = 0
    var path: String = ""
    var name: String = ""
    var enabled = true

    /**
     * Complete only when both path and name are non-null and non-empty.
     */
    fun isComplete(): Boolean {
        return !(TextUtils.isEmpty(path) || TextUtils.isEmpty(name))
    }
}

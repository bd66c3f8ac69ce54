/*
 * Registers itself as the IFeedbackService implementation and keeps process-wide settings in
 * companion fields, which the setters overwrite after checking their input. init registers a
 * feedback receiver on the application. sendNewLogUploadFeedback logs a fixed version tag and then
 * passes the data to FeedbackLogFlusher.
 */
package tv.athena.feedback.hide

import android.app.Application
import android.text.TextUtils
import app.log.DualLogFacade
import feedback.logflush.FeedbackLogFlusher
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService

@ServiceRegister(serviceInterface = IFeedbackService::class)
class FeedbackService : IFeedbackService {

    companion object {
        var packageName: String = ""
        var zipMaxSize: Float = 50f
        var majorPercent: Float = 0.2f
        /**
         * Typed as Any and stored without any type check.
         */
        var sharedHttpClient: Any? = null

    }

    override fun init(application: Application) {
        FeedbackLogFlusher.registerFeedbackReceiver(application)
    }

    override fun sendNewLogUploadFeedback(feedbackData: FeedbackData) {
        DualLogFacade.info("feedback_FeedbackService", "version: 1.3.39_report_api")
        FeedbackLogFlusher.startLogFlush(feedbackData)
    }

    override fun setFeedBackPackageName(pkg: String) {
        if (!TextUtils.isEmpty(pkg)) {
            packageName = pkg
        }
    }

    override fun setHttpClient(httpClient: Any) {
        sharedHttpClient = httpClient
    }

    /**
     * Only values strictly between 0 and 1 replace the current value, which starts at 0.2. For
     * example, 0.5 is kept, while 0 or 1.0 is ignored.
     */
    override fun setFeedBackMajorPercent(must: Float) {
        if (must > 0 && must < 1){
            majorPercent = must
        }
    }

    /**
     * Zero or negative sizes are ignored, leaving the previous value in place, which is 50 by
     * default.
     */
    override fun setFeedbackZipMaxSize(max: Float) {
        if (max > 0){
            zipMaxSize = max
        }
    }

}

package tv.athena.feedback.api

import android.app.Application

/** Collects the app's logs with a user's feedback and uploads them. */
interface IFeedbackService {
    fun init(application: Application)
    fun sendNewLogUploadFeedback(feedbackData: FeedbackData)
    fun setFeedBackPackageName(pkg: String)
    fun setHttpClient(httpClient: Any)
    fun setFeedBackMajorPercent(must: Float)
    fun setFeedbackZipMaxSize(max: Float)
}

/*
 * Reads the country code of the app's first configured locale and logs it; on any exception it
 * logs a warning and returns an empty string.
 */
package tv.athena.feedback.hide.common

import logging.LogRegistry as DLog
import tv.athena.util.ContextProvider

object CountryHelper {

    fun getCountry(): String {
        return try {
            val locale = ContextProvider.getAppContext().resources.configuration.locales[0]
            val country = locale.country
            DLog.info("feedback_FeedbackData.Builder", "country=$country")
            country
        } catch (e: Exception) {
            DLog.warn("feedback_FeedbackData.Builder", e.message ?: "")
            ""
        }
    }
}

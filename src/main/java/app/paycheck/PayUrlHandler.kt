package app.paycheck

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import logging.LogRegistry

/**
 * Urls a pay page opens that are not web pages (a pay app's scheme such as "weixin://" or
 * "upwrp://"): they go to the app that handles them, and the web view does not load them.
 */
object PayUrlHandler {
    private const val TAG = "PayUrlHandler"

    /** True when the url was handed to another app. */
    @JvmStatic
    fun handleUrl(activity: Activity?, appId: Int, userChannel: Int, url: String?, params: String?): Boolean {
        if (activity == null || url.isNullOrEmpty()) return false
        val scheme = runCatching { Uri.parse(url).scheme }.getOrNull()?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "javascript" || scheme == "about" || scheme == "data") {
            return false
        }
        LogRegistry.info(TAG, "handleUrl: $appId-$userChannel open $scheme url")
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            LogRegistry.warn(TAG, "handleUrl: no app for $scheme")
            true
        }
    }
}

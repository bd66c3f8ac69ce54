package app.paycheck

import android.net.Uri

/** A page title taken from its url: the "title" query parameter, or "" when there is none. */
object UrlTitleUtils {
    @JvmStatic
    fun getTitleFromUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return runCatching { Uri.parse(url).getQueryParameter("title") }.getOrNull() ?: ""
    }
}

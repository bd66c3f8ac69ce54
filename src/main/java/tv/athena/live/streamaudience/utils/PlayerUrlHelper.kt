/*
 * Appends a playeruid parameter with '&', so the URL should already carry a query; null or empty
 * input returns an empty string.
 */
package tv.athena.live.streamaudience.utils

class PlayerUrlHelper {
    companion object {

        /**
         * 增加playeruid
         */
        fun appendPlayerUid(originUrl: String?, myUid: Long): String {
            if (originUrl != null && originUrl.isNotEmpty()) {
                return "$originUrl&playeruid=$myUid"
            }
            return ""
        }
    }

}

package tv.athena.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * Network state. getNetworkType gives a type code (1 wifi, 2 mobile, 0 none), networkTypeName its
 * name, networkOperatorName the operator, hasNetwork whether any network is up.
 */
object NetworkUtils {
    const val NET_NONE = 0
    const val NET_WIFI = 1
    const val NET_MOBILE = 2
    const val NET_OTHER = 3

    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NET_NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NET_NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NET_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NET_MOBILE
            else -> NET_OTHER
        }
    }

    @JvmStatic
    fun networkTypeName(context: Context): String = when (getNetworkType(context)) {
        NET_WIFI -> "wifi"
        NET_MOBILE -> "mobile"
        NET_OTHER -> "other"
        else -> "none"
    }

    @JvmStatic
    fun networkOperatorName(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.networkOperatorName.orEmpty()
    }

    @JvmStatic
    fun hasNetwork(context: Context?): Boolean = context != null && getNetworkType(context) != NET_NONE

    @JvmStatic
    fun getNetworkTypeName(context: Context): String = networkTypeName(context)

    @JvmStatic
    fun getNetworkState(context: Context): String = networkTypeName(context)

    @JvmStatic
    fun getServiceProvider(context: Context): String = networkOperatorName(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = hasNetwork(context)
}

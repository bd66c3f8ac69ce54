package appbase

import appcontext.AppContextHolder
import android.content.pm.PackageManager

/**
 * The market channel the app was published to: the "channel" meta-data of the application, or
 * "official" when the package declares none.
 */
class MarketChannelProvider {
    fun getChannel(): String {
        val context = AppContextHolder.getApplication()
        val info = runCatching {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }.getOrNull()
        return info?.metaData?.get("channel")?.toString()?.takeIf { it.isNotEmpty() } ?: "official"
    }
}

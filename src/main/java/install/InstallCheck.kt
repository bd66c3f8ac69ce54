package install

import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo

/** Whether a plugin's APK is already installed in its place for this ABI. */
class InstallCheck(private val pluginInfo: PluginInfo, private val abi: PluginABI) {
    fun isInstalled(): Boolean {
        val apk = pluginInfo.apkFile(abi)
        return apk.isFile && apk.length() > 0
    }
}

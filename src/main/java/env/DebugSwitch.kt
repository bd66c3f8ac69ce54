package env

import android.content.pm.ApplicationInfo
import appcontext.AppContextHolder

/**
 * The app's debug switch: on when the installed app is debuggable. The local-build, local-server
 * and test-environment switches are off unless a debug setup turns them on.
 */
object DebugSwitch : x3.RoomDataStore {

    var localBuild = false

    var localServer = false

    var testEnvironment = false

    @JvmStatic
    fun isDebug(): Boolean {
        val app = runCatching { AppContextHolder.getApplication() }.getOrNull() ?: return false
        return (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    fun isDebugMode(): Boolean = isDebug()

    fun isEnabled(): Boolean = isDebug()

    val isEnabled: Boolean
        @JvmName("isEnabledValue") get() = isDebug()

    fun isOn(): Boolean = isDebug()

    fun isActive(): Boolean = isDebug()

    fun isLocalBuild(): Boolean = isDebug() && localBuild

    fun isLocalServerEnabled(): Boolean = isDebug() && localServer

    fun isTestEnv(): Boolean = testEnvironment

    fun getTestEnv(): Boolean = testEnvironment

    fun isProductionEnv(): Boolean = !testEnvironment
}

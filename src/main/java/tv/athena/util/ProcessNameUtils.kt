package tv.athena.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Finds the name of the process this code runs in.
 */
object ProcessNameUtils {
    private var cached: String? = null

    fun getMyProcessName(): String? {
        cached?.let { return it }
        var name: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        if (name.isNullOrEmpty()) {
            val am = AppRuntimeInfo.appContext()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            name = am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        cached = name
        return name
    }
}

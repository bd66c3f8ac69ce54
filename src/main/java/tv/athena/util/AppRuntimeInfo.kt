package tv.athena.util

import android.content.Context

/**
 * What the app knows about its own process, filled once at start through the chained setters:
 * processName, packageName, isDebuggable, isMainProcess; appContext() is the app context.
 */
object AppRuntimeInfo {
    @JvmField
    var processName: String? = null

    @JvmField
    var packageName: String = ""

    @JvmField
    var isDebuggable: Boolean = false

    @JvmField
    var isMainProcess: Boolean = false

    private var context: Context? = null

    fun appContext(context: Context): AppRuntimeInfo {
        this.context = context.applicationContext ?: context
        return this
    }

    fun appContext(): Context? = context

    fun debuggable(debuggable: Boolean): AppRuntimeInfo {
        isDebuggable = debuggable
        return this
    }

    fun mainProcess(mainProcess: Boolean): AppRuntimeInfo {
        isMainProcess = mainProcess
        return this
    }

    fun packageName(packageName: String): AppRuntimeInfo {
        this.packageName = packageName
        return this
    }

    fun processName(processName: String): AppRuntimeInfo {
        this.processName = processName
        return this
    }
}

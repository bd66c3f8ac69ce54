package tv.athena.util

import android.content.Context

/**
 * What the app knows about its own process, filled once at start through the chained setters:
 * a = process name, b = package name, d = debuggable, e = main process; b() is the app context.
 */
object n_2 {
    @JvmField
    var a: String? = null

    @JvmField
    var b: String = ""

    @JvmField
    var d: Boolean = false

    @JvmField
    var e: Boolean = false

    private var context: Context? = null

    fun a(context: Context): n_2 {
        this.context = context.applicationContext ?: context
        return this
    }

    fun b(): Context? = context

    fun c(debuggable: Boolean): n_2 {
        d = debuggable
        return this
    }

    fun d(mainProcess: Boolean): n_2 {
        e = mainProcess
        return this
    }

    fun e(packageName: String): n_2 {
        b = packageName
        return this
    }

    fun f(processName: String): n_2 {
        a = processName
        return this
    }
}

package com.yy.android.small.util

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

/**
 * The stack of live activities, pushed when an activity is created and popped when it is
 * destroyed (through the plugin framework's Instrumentation).
 */
class ActivityMgr private constructor() {

    private var application: Application? = null
    private val stack = mutableListOf<WeakReference<Activity>>()

    fun init(application: Application) {
        this.application = application
    }

    fun push2ActivityStack(activity: Activity?) {
        activity ?: return
        synchronized(stack) {
            stack.removeAll { it.get() == null || it.get() === activity }
            stack.add(WeakReference(activity))
        }
    }

    fun popFromActivityStack(activity: Activity?) {
        synchronized(stack) {
            stack.removeAll { it.get() == null || it.get() === activity }
        }
    }

    /** The most recently created activity that is still alive. */
    fun topActivity(): Activity? = synchronized(stack) { stack.lastOrNull { it.get() != null }?.get() }

    companion object {
        private val INSTANCE = ActivityMgr()

        @JvmStatic
        fun instance(): ActivityMgr = INSTANCE
    }
}

/*
 * Tracks whether the app is in the foreground or background by counting activities between their
 * started and stopped lifecycle events. init registers one cached lifecycle callback on the
 * Application, and removeLifecycleCallbacks unregisters the same instance. A transition to
 * background happens when the count falls to zero. A transition to foreground happens on any start
 * while in the background, and on the very first start. Each transition notifies a snapshot of the
 * registered listeners. Activities are identified only by their hashCode.
 */
package tv.athena.live.streambase.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.live.log.Logger2

object YLKAppForeBackground {
    private const val TAG = "YLKAppForeBackground"

    /**
     * Both lists hold activity hash codes. An entry moves to the stopped list on stop and leaves
     * it again on restart or destroy.
     */
    private val startedActivities = mutableListOf<Int>()
    private val stoppedActivities = mutableListOf<Int>()
    /**
     * Counts started activities minus stopped ones, and only counts stops of activities whose
     * start was recorded here.
     */
    private var activityCount = 0
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    var isAppOnBackground = false
        private set
    private var listeners: MutableList<AppForeOrBackgroundListener>? = null
    /**
     * Makes the first onActivityStarted report a foreground transition, because isAppOnBackground
     * starts out false and would otherwise suppress it.
     */
    private var hasStarted = false

    /**
     * Creates the callback object once and reuses it, so unregistering removes the same instance
     * that was registered.
     */
    private fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = ActivityLifecycleListener()
        }
        return lifecycleCallbacks!!
    }

    private fun isBackgroundRunning(activity: Activity?): Boolean {
        try {
            val packageName = activity?.packageName
            val activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val procInfos = activityManager.runningAppProcesses
            procInfos?.forEach {
                if (it.processName.equals(packageName, true)) {
                    return it.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && it.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                }
            }
            return false
        } catch (th: Throwable) {
            Logger2.errorWithThrowable(TAG, "isBackgroundRunning error", th)
        }
        return false
    }

    private fun setAppOnBackground(isBack: Boolean) {
        Logger2.infoFormat(TAG, "setAppOnBackground mIsAppOnBackground %s to -> isAppOnBackground %s", isAppOnBackground, isBack)
        isAppOnBackground = isBack
    }

    /**
     * Listeners that are already present by equals are not added again.
     */
    fun addListener(listener: AppForeOrBackgroundListener) {
        if (listeners == null) {
            listeners = ArrayList()
        }
        if (listeners != null && !listeners!!.contains(listener)) {
            listeners?.add(listener)
        }
    }

    fun init(context: Context?) {
        if (null == context) {
            return
        }
        // Does nothing unless the application context is an Application, because lifecycle
        // callbacks can only be registered there.
        val app = context.applicationContext as? Application ?: return
        try {
            Logger2.info(TAG, "init start")
            app.registerActivityLifecycleCallbacks(getActivityLifecycleCallbacks())
            Logger2.info(TAG, "init over")
        } catch (e: Exception) {
            Logger2.error(TAG, "initError ${e.message}")
        }
    }

    fun removeListener(listener: AppForeOrBackgroundListener) {
        listeners?.remove(listener)
    }

    fun removeLifecycleCallbacks(context: Context?) {
        if (null == context) {
            return
        }
        val app = context.applicationContext as? Application ?: return
        try {
            app.unregisterActivityLifecycleCallbacks(getActivityLifecycleCallbacks())
        } catch (e: Exception) {
            Logger2.error(TAG, "removeRegisterActivityLifecycleCallbacks error")
        }
    }

    /**
     * True only for an activity that has stopped and has not since been restarted or destroyed.
     */
    fun isActivityInBackground(actHashcode: Int): Boolean {
        return stoppedActivities.contains(actHashcode)
    }

    interface AppForeOrBackgroundListener {
        fun onAppBackground()
        fun onAppForeground()
    }

    private class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            stoppedActivities.remove(activity.hashCode())
        }

        override fun onActivityStarted(activity: Activity) {
            stoppedActivities.remove(activity.hashCode())
            startedActivities.add(activity.hashCode())
            activityCount++
            if ((isAppOnBackground || !hasStarted)) {
                Logger2.info(TAG, "getActivityLifecycleCallbacks onActivityStarted, APP background -> foreground $activity")
                hasStarted = true
                setAppOnBackground(false)
                listeners?.apply {
                    // Iterates over a copy, so listeners can add or remove themselves during
                    // notification without disturbing the loop.
                    val listeners = ArrayList(this)
                    listeners.forEach {listener->
                        try {
                            listener.onAppForeground()
                        } catch (e: Exception) {
                            Logger2.error(TAG, "getActivityLifecycleCallbacks ${e.message}")
                        }
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Ignores stops of activities whose start was never seen, such as ones started before
            // init, so the count is not decremented for them.
            if (!startedActivities.contains(activity.hashCode())) {
                return
            }
            stoppedActivities.add(activity.hashCode())
            startedActivities.remove(activity.hashCode())
            activityCount--
            if (!isAppOnBackground) {
                // Example: A starts (count 1) and B starts (count 2). When A stops the count is 1
                // and the app stays in the foreground. When B stops the count is 0, the app
                // becomes background and onAppBackground fires.
                val isBack = activityCount <= 0
                Logger2.debug(TAG, "onActivityStopped====by count $isBack")
                setAppOnBackground(isBack)
                if (isBack) {
                    listeners?.apply {
                        val listeners = ArrayList(this)

                        listeners.forEach { listener->
                            try {
                                listener.onAppBackground()
                            } catch (e: Exception) {
                                Logger2.error(TAG, "getActivityLifecycleCallbacks ${e.message}")
                            }
                        }
                    }
                    Logger2.infoFormat(TAG, "onActivityStopped, APP foreground -> background", activity)
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

    }
}

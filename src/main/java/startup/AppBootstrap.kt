package startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.runtime.AppStateHolder

/**
 * App-wide setup at the application's start: follows the activities so the foreground/background state is
 * known to the SDKs that ask for it.
 */
object AppBootstrap {
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) = AppStateHolder.onActivityStarted()
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) = AppStateHolder.onActivityStopped()
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}

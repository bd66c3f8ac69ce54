package appcontext

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.host.HostContext

/**
 * Holds the Application (set in BDGAssistApplication.onCreate), the process start time and the
 * activity that MainActivity attaches while it lives.
 */
object AppContextHolder : HostContext {

    private var app: Application? = null

    private val activityLiveData = MutableLiveData<FragmentActivity?>()

    /** Set in attachBaseContext through setStartTime; SplashFragment resets it to 0. */
    var appLaunchTimeNanos: Long = 0L

    @JvmStatic
    fun setApplication(application: Application) {
        app = application
    }

    @JvmStatic
    fun setStartTime(time: Long) {
        appLaunchTimeNanos = time
    }

    override fun getStartTime(): Long = appLaunchTimeNanos

    override fun getApplication(): Application =
        app ?: throw IllegalStateException("AppContextHolder: application not set yet")

    override fun getActivityLiveData(): LiveData<FragmentActivity?> = activityLiveData

    val application: Application
        @JvmName("applicationValue") get() = getApplication()

    fun application(): Application = getApplication()

    val appContext: Application
        @JvmName("appContextValue") get() = getApplication()

    fun appContext(): Application = getApplication()

    @JvmStatic
    fun getAppContext(): Application = getApplication()

    val context: Context
        @JvmName("contextValue") get() = getApplication()

    @JvmStatic
    fun getContext(): Context = getApplication()

    @JvmStatic
    fun get(): Context = getApplication()

    val topActivity: FragmentActivity?
        get() = activityLiveData.value

    fun currentActivity(): FragmentActivity? = activityLiveData.value

    @Suppress("UNCHECKED_CAST")
    fun getActivityProvider(): LiveData<FragmentActivity> = activityLiveData as LiveData<FragmentActivity>

    fun attachActivity(activity: FragmentActivity) {
        activityLiveData.value = activity
    }

    fun detachActivity(activity: FragmentActivity) {
        if (activityLiveData.value === activity) {
            activityLiveData.value = null
        }
    }
}

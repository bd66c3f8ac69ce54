/*
 * Builds the app's ServiceHolder once, on the first read of host. It comes from a HostEnvironment
 * that takes the activity provider and the Context from AppContextHolder at that moment.
 * VoiceHostHolder.host returns that same instance.
 */
package compat

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.provider.ServiceHolder
import appcontext.AppContextHolder
import com.caltenia.kmm.host.AndroidInjects
import com.caltenia.kmm.host.createAppComponent
import proto.Logger2

class HostEnvironment : AndroidInjects {
    override val activityStore: LiveData<FragmentActivity> = AppContextHolder.getActivityProvider()
    override val context: Context = AppContextHolder.getContext()
    override val logger: Logger2 = HostLogger()
}

/**
 * The default lazy mode is synchronized, so concurrent first reads create only one component.
 */
private val hostLazy: Lazy<ServiceHolder> = lazy {
    createAppComponent(HostEnvironment())
}

val host: ServiceHolder
    get() = hostLazy.value

/**
 * The holder that callers name: the same component as [host].
 */
object VoiceHostHolder {
    val host: ServiceHolder
        get() = compat.host
}

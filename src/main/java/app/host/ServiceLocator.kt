package app.host

import action.VoidAction
import java.util.concurrent.ConcurrentHashMap

/**
 * The one service registry of the app: every lookup spelling (getService, get, locate,
 * ServiceManagerHolder.getService, INSTANCE / Companion / HOLDER from Java) reaches the same map.
 */
class ServiceLocator {

    companion object {

        private val services = ConcurrentHashMap<Class<out Any>, Lazy<*>>()

        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val HOLDER: ServiceManagerHolder = ServiceManagerHolder

        val instance: Companion
            get() = this

        val serviceManagerHolder: ServiceManagerHolder
            get() = ServiceManagerHolder

        fun <T : Any> get(iService: Class<T>): T {
            // Throws rather than returning null when nothing is registered for this class.
            return services[iService]?.value as? T
                ?: throw RuntimeException("service not registered yet: $iService")
        }

        /** The provider runs once, on the first lookup; later lookups share its result. */
        fun <T : Any> register(iService: Class<T>, create: VoidAction<out T>) {
            // Registering the same class again replaces the earlier entry.
            services[iService] = lazy(create)
        }

        fun <T> getService(iService: Class<out T>): T? {
            @Suppress("UNCHECKED_CAST")
            return services[iService]?.value as T?
        }

        fun <T> locate(iService: Class<out T>): T? = getService(iService)
    }

    object ServiceManagerHolder {

        val manager: ServiceManagerHolder
            get() = this

        @JvmStatic
        fun <T> getService(iService: Class<out T>): T? = ServiceLocator.getService(iService)
    }
}

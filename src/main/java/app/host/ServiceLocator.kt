package app.host

import functions.VoidAction
import java.util.concurrent.ConcurrentHashMap
import kotlin.p_2
import kotlin.r_2

object ServiceLocator {

    private val services = ConcurrentHashMap<Class<out Any>, p_2<*>>()

    fun <T : Any> get(iService: Class<T>): T {
        // Throws rather than returning null when nothing is registered for this class.
        return services[iService]?.value as? T
            ?: throw RuntimeException("service not registered yet: $iService")
    }

    fun <T : Any> register(iService: Class<T>, create: VoidAction<out T>) {
        // Registering the same class again replaces the earlier entry.
        services[iService] = r_2.a(create)
    }

}

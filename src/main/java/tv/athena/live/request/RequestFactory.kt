/*
 * Builds an API interface implementation as a JDK dynamic proxy, so every call on it goes to
 * ServiceProxyHandler; the class itself cannot be constructed.
 */
package tv.athena.live.request

import java.lang.reflect.Proxy
import live.adapter.ServiceProxyHandler

class RequestFactory private constructor() {

    companion object {
        fun <T : IRequestApi> create(apiInterface: Class<T>): T {
            return Proxy.newProxyInstance(apiInterface.classLoader, arrayOf<Class<*>>(apiInterface), ServiceProxyHandler()) as T
        }
    }
}

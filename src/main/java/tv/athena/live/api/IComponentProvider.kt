/*
 * Finds and builds component implementations: a provider class is located by name from an api
 * class, then asked to build the implementation.
 */
package tv.athena.live.api

interface IComponentProvider<T> {
    companion object {
        /**
         * Joined to the api's canonical name, giving names such as
         * tv.athena.live.api.IExternalSourceApi$$ComponentProvider.
         */
        const val TAIL = "\$\$ComponentProvider"

        @Throws(ClassNotFoundException::class)
        fun getComponentProviderClazz(apiClazz: Class<*>): Class<out IComponentProvider<*>>? {
            return Class.forName(apiClazz.canonicalName + TAIL) as Class<out IComponentProvider<*>>?
        }
    }

    fun buildImpl(clazz: Class<T>): T
}

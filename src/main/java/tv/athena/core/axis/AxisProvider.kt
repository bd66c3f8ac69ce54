package tv.athena.core.axis

/** Builds the implementation of a service interface (an Axis binder). */
interface AxisProvider<T> {
    fun buildAxisPoint(clazz: Class<T>): T
}

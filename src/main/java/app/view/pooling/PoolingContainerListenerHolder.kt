/*
 * Keeps the release listeners added to one view and, on notifyRelease, calls them from the last
 * added back to the first.
 */
package app.view.pooling

internal class PoolingContainerListenerHolder {
    private val listeners = mutableListOf<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners += listener
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners -= listener
    }

    fun notifyRelease() {
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }
}

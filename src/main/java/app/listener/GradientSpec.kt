package app.listener

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of one statistics module's config: event listeners (register and add keep each
 * once) and state listeners.
 */
class GradientSpec {
    val listeners = CopyOnWriteArrayList<AdMetadata>()
    val stateListeners = CopyOnWriteArrayList<InterceptResult>()

    fun register(listener: AdMetadata) {
        listeners.addIfAbsent(listener)
    }

    fun add(listener: AdMetadata) {
        listeners.addIfAbsent(listener)
    }

    fun registerState(listener: InterceptResult) {
        stateListeners.addIfAbsent(listener)
    }
}

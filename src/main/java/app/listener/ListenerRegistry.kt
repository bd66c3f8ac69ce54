package app.listener

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of one statistics module's config: event listeners (register and add keep each
 * once) and state listeners.
 */
class ListenerRegistry {
    val listeners = CopyOnWriteArrayList<EventListener>()
    val stateListeners = CopyOnWriteArrayList<StateListener>()

    fun register(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun add(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun registerState(listener: StateListener) {
        stateListeners.addIfAbsent(listener)
    }
}

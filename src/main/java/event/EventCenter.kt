package event

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 进程内的事件中心：post 把事件名依次交给所有观察者。
 */
class EventCenter private constructor() {
    private val observers = CopyOnWriteArrayList<EventObserver>()

    fun addObserver(observer: EventObserver) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: EventObserver) {
        observers.remove(observer)
    }

    fun post(event: String?) {
        for (observer in observers) {
            observer.onEvent(event)
        }
    }

    companion object {
        @JvmField
        val Instance = EventCenter()
    }
}

package event

/**
 * EventCenter 的事件观察者；事件是一个名字（例如 "feedbackLog"）。
 */
interface EventObserver {
    fun onEvent(event: String?)
}

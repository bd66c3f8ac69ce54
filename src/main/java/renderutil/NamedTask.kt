package renderutil

/** A named task: when run, it hands its name to its callback. */
class NamedTask(private val name: String) : Runnable {

    interface Callback {
        fun onData(value: String)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun run() {
        callback?.onData(name)
    }
}

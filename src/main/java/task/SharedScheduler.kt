package task

/** Holds the one scheduler the metrics reporters share. */
class SharedScheduler private constructor() {
    private val taskScheduler by lazy { TaskScheduler() }

    fun getScheduler(): TaskScheduler = taskScheduler

    companion object {
        private val INSTANCE = SharedScheduler()

        @JvmStatic
        fun getInstance(): SharedScheduler = INSTANCE
    }
}

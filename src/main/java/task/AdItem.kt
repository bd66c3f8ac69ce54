package task

/** Holds the one scheduler the metrics reporters share. */
class AdItem private constructor() {
    private val taskScheduler by lazy { TaskScheduler() }

    fun getScheduler(): TaskScheduler = taskScheduler

    companion object {
        private val INSTANCE = AdItem()

        @JvmStatic
        fun getInstance(): AdItem = INSTANCE
    }
}

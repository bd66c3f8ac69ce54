package taskhandle

import kotlinx.coroutines.Job

/** A handle on a started CoroutinesTask; cancel stops it if it has not finished. */
class TaskHandle(private val job: Job?) {
    fun cancel() {
        job?.cancel()
    }

    val isActive: Boolean
        get() = job?.isActive == true
}

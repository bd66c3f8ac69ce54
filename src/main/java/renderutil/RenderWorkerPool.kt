package renderutil

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The render process's worker threads for requests that wait on the main process. */
class RenderWorkerPool private constructor() {

    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "render-worker").apply { isDaemon = true }
    }

    fun submit(task: Runnable): Future<*> = executor.submit(task)

    companion object {
        private val INSTANCE = RenderWorkerPool()

        @JvmStatic
        fun getInstance(): RenderWorkerPool = INSTANCE
    }
}

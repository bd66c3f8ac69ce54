package task

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Runs tasks after a delay and then every period (milliseconds), on one background thread. */
class TaskScheduler {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "MetricsScheduler").apply { isDaemon = true }
    }

    fun schedule(task: Runnable, delayMs: Long, periodMs: Long): ScheduledFuture<*> =
        executor.scheduleWithFixedDelay(task, delayMs, periodMs, TimeUnit.MILLISECONDS)
}

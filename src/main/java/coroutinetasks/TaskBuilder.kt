package coroutinetasks

import functions.ActionFunction
import kotlinx.coroutines.CoroutineScope
import tv.athena.util.taskexecutor.CoroutinesTask

/** Builds a CoroutinesTask around a function that Java callers can hand in. */
object TaskBuilder {
    @JvmStatic
    fun <T> create(function: ActionFunction<CoroutineScope, T>): CoroutinesTask<T> =
        CoroutinesTask { function(it) }
}

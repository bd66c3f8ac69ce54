/*
 * Builds string keys by joining arguments with underscores. uniqueKey also appends a shared
 * counter, so repeated calls with equal arguments still differ.
 */
package tv.athena.easysignal.utils

import java.util.concurrent.atomic.AtomicInteger

internal class UniqueKeyBuilder {
    /**
     * The counter starts from the low 16 bits of the current time in milliseconds.
     */
    private val counter: AtomicInteger = AtomicInteger((System.currentTimeMillis() and 0xFFFF).toInt())

    fun joinArgs(vararg args: Any?): String {
        val sb = StringBuilder()
        args.forEachIndexed { index, arg ->
            sb.append(arg)
            if (index != args.size) {
                sb.append("_")
            }
        }
        return sb.toString()
    }

    fun uniqueKey(vararg args: Any?): String {
        val sb = StringBuilder()
        args.forEach {
            sb.append(it)
            sb.append("_")
        }
        // Example: uniqueKey("a", 1) with the counter at 41 gives "a_1_42".
        sb.append(counter.addAndGet(1))
        return sb.toString()
    }
}

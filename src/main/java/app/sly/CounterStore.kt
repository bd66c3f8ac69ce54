package app.sly

/**
 * The statistics counters of one module: a persistent auid counter and an in-memory sequence per
 * key, and the id of this process run.
 */
interface CounterStore {
    fun init()
    fun apply()
    fun commit()
    fun nextAuid(key: String): Long
    fun nextSequence(key: String): Int
    fun getProcessId(): Int
}

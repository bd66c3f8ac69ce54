package tv.athena.klog.hide.util

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import tv.athena.klog.api.IKLogFlush

/**
 * Represents a single log entry that can be recycled.
 */
class LogEntry {

    var level: Int = 0
    var logger: String = ""
    var message: String = ""
    var pid: Int = 0
    var flusher: IKLogFlush? = null
    var format: String = ""
    var method: String = ""
    var tid: Int = 0
    var index: Int = 0
    var line: Int = 0
    var args: Array<Any> = arrayOf("")
    var debug: Boolean = false
    var async: Boolean = false
    var publicKey: String = ""
    var extra: String = ""
    var namePrefix: String = ""
    var suffix: String = ""
    var msg: String = ""
    var maintid: Int = 0
    var offset: Int = 0
    var size: Int = 0
    private val defaultLevel: Int = 1
    var next: LogEntry? = null

    /**
     * Recycles this LogEntry object by adding it to the object pool for later reuse.
     * This method resets the properties of this object (except level and size) to their
     * default values and, if the pool is not full, adds it to a linked list of object
     * instances for reuse.
     */
    fun recycle() {
        // level and size are never reset here, so whoever obtains an entry must set them itself.
        pid = 0

        logger = ""

        message = ""

        format = ""

        method = ""

        tid = 0

        line = 0

        index = 0

        maintid = 0

        offset = 0

        async = false

        publicKey = ""

        extra = ""

        namePrefix = ""

        suffix = ""

        flusher = null

        msg = ""

        args = arrayOf("")

        debug = false

        // Pooling is bounded at 50, so when the pool is full this entry is dropped and left to the
        // garbage collector. Once pushed, another thread's obtain() may return this instance, so
        // the caller must not touch it after recycle().
        poolLock.withLock {
            if (poolSize < maxPoolSize) {
                next = poolHead
                poolHead = this
                poolSize++
            }
        }
    }

    companion object {
        /**
         * We need a lock since we can obtain/put LogEntry objects on any thread
         */
        private val poolLock = ReentrantLock()

        /**
         * The size of the pool of LogEntry objects
         */
        private var poolSize = 0

        /**
         * The maximum number of LogEntry objects that can be stored in the pool
         */
        private val maxPoolSize = 50

        /**
         * The head of the pool of LogEntry objects
         */
        private var poolHead: LogEntry? = null

        /**
         * Obtains a LogEntry object from the object pool or creates a new one if the pool is empty.
         * The returned object is removed from the pool.
         */
        fun obtain(): LogEntry {
            poolLock.withLock {
                val obj = poolHead
                if (obj != null) {
                    poolHead = obj.next
                    // Unlinking keeps the handed-out entry from holding the rest of the pool
                    // chain.
                    obj.next = null
                    poolSize--

                    return obj
                }
            }

            // A new entry is built outside the lock when the pool is empty.
            return LogEntry()
        }
    }
}

/*
 * Serializes named operations per key, so that each operation under a key runs only after the one
 * before it has reported completion. opStart queues an operation and runs it at once if the key's
 * queue was empty. Otherwise the operation waits. The running operation stays at the head of the
 * queue until opDone polls it and starts the next one, so an empty queue means the key is idle.
 * Every public method is synchronized on this object, and operations execute while that lock is
 * held.
 */
package tv.athena.live.streambase.utils

import app.live.log.Logger2
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Queue

object MethodHoldingCaller {
    const val TAG = "MethodHoldingCaller"

    /**
     * Equality and hash depend only on opName, so two OpInfo with the same name are equal whatever
     * their op.
     */
    class OpInfo(val opName: String, val op: Op) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != OpInfo::class.java) return false
            other as OpInfo
            if (opName != other.opName) return false
            return true
        }

        override fun hashCode(): Int {
            return opName.hashCode()
        }

        override fun toString(): String {
            return "OpInfo(opName='$opName', op=$op)"
        }
    }

    interface Op {
        fun execute(opName: String)
    }

    private val opChainMap = LinkedHashMap<String, Queue<OpInfo>>()

    private val thunderJoinKey = "KEY_THUNDER_JOIN"

    fun getThunderJoinKey() = thunderJoinKey

    /**
     * A null opInfo, which opDone passes when nothing is waiting, only produces a log line.
     */
    private fun executeOp(opInfo: OpInfo?) {
        Logger2.info(TAG, "executeOp: $opInfo")
        opInfo?.op?.execute(opInfo.opName)
    }

    /**
     * Drops every key's queue, including operations that are still waiting, and none of them will
     * be executed.
     */
    @Synchronized
    fun clearAll() {
        Logger2.info(TAG, "leaveChannel: clear map: $opChainMap")
        opChainMap.clear()
    }

    @Synchronized
    fun opStart(key: String, newOpInfo: OpInfo) {
        // Creates and stores the key's queue on first use.
        val opQueue = opChainMap[key] ?: LinkedList<OpInfo>().also { opChainMap.put(key, it) }
        Logger2.info(TAG, "opStart: key:$key, opInfo:$newOpInfo")

        // Example: opStart("k", A) on an empty queue gives [A], and A runs now. A later
        // opStart("k", B) gives [A, B], and B waits for opDone("k", "A").
        if (opQueue.isEmpty()) {
            opQueue.add(newOpInfo)
            executeOp(newOpInfo)
        } else {
            opQueue.add(newOpInfo)
        }
        Logger2.info(TAG, "opChainMap on opStart : $opChainMap")
    }

    /**
     * Completes the head operation of the key and starts the next. Continuing the example,
     * opDone("k","A") leaves [B] and runs B. Then opDone("k","B") leaves an empty queue and
     * removes the key.
     */
    @Synchronized
    fun opDone(key: String, opName: String) {
        val opQueue = opChainMap[key]
        if (opQueue.isNullOrEmpty()) {
            Logger2.error(TAG, "opDone: key:$key, opName:$opName should call opStart first")
            return
        }
        val doneOp = opQueue.poll()
        Logger2.info(TAG, "opDone: opInfo:$opName, doneOp:$doneOp")
        // A mismatched name is only logged, and the head is still treated as done, so the chain
        // keeps moving.
        if (opName != doneOp.opName) {
            Logger2.error(TAG, "[bug] error: opInfo must be equals to doneOp")
        }

        val nextOpInfo = opQueue.peek()
        executeOp(nextOpInfo)

        // Removes the drained queue so a later opStart on this key begins with a fresh one and
        // runs immediately.
        if (opQueue.isEmpty()) {
            opChainMap.remove(key)
        }
        Logger2.info(TAG, "opChainMap on opDone: $opChainMap")
    }
}

/*
 * Helpers that run a block under a monitor or a ReentrantLock and return its result.
 */
package app.lock

import java.util.concurrent.locks.ReentrantLock

internal inline fun <T> synchronizedBlock(lock:Any, crossinline block:() -> T):T {
    synchronized(lock) {
        return block.invoke()
    }
}


internal inline fun newReentrantLock(): ReentrantLock {
    return ReentrantLock()
}

inline fun <T> ReentrantLock.withReentrantLock(block: () -> T): T {
    lock()
    try {
        return block.invoke()
    } finally {
        unlock()
    }
}

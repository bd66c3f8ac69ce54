package com.bratevik.api.base

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Keeps released buffers for reuse by later encodes: acquire hands out the smallest kept buffer
 * that is large enough (cleared), or a new one; at most [maxPooled] buffers are kept.
 */
class ByteBufferPoolImpl(private val maxPooled: Int = 16) : ByteBufferPool {
    private val pooled = ArrayList<ByteBuffer>()

    @Synchronized
    override fun acquire(size: Int): ByteBuffer? {
        val fit = pooled.filter { it.capacity() >= size }.minByOrNull { it.capacity() }
        if (fit != null) {
            pooled.remove(fit)
            fit.clear()
            return fit.order(ByteOrder.LITTLE_ENDIAN)
        }
        return ByteBuffer.allocate(maxOf(size, 0)).order(ByteOrder.LITTLE_ENDIAN)
    }

    @Synchronized
    override fun release(buf: ByteBuffer?) {
        if (buf == null || pooled.any { it === buf }) return
        if (pooled.size < maxPooled) {
            buf.clear()
            pooled.add(buf)
        }
    }

    @Synchronized
    override fun getPoolSize(): Int = pooled.size

    @Synchronized
    override fun clear() {
        pooled.clear()
    }
}

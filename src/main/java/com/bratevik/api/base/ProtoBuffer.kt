package com.bratevik.api.base

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The buffer a request is encoded into: taken from [pool] (a plain one when there is none),
 * grown on demand with what was written kept, and handed back by destroy.
 */
class ProtoBuffer(initialSize: Int, private val pool: ByteBufferPool?) : GrowableBuffer {
    private var buffer: ByteBuffer? = take(initialSize)

    private fun take(size: Int): ByteBuffer =
        (pool?.acquire(size) ?: ByteBuffer.allocate(size)).order(ByteOrder.LITTLE_ENDIAN)

    override fun put(bytes: ByteArray?) {
        if (bytes == null) return
        ensureCapacity(bytes.size)
        buffer!!.put(bytes)
    }

    override fun getBuffer(): ByteBuffer? = buffer

    override fun reset() {
        buffer?.clear()
    }

    /** Makes room for [minIncrement] more bytes; returns the capacity now. */
    override fun ensureCapacity(minIncrement: Int): Int {
        val current = buffer ?: take(minIncrement).also { buffer = it }
        if (current.remaining() < minIncrement) {
            val grown = take(maxOf(current.capacity() * 2, current.position() + minIncrement))
            current.flip()
            grown.put(current)
            pool?.release(current)
            buffer = grown
        }
        return buffer!!.capacity()
    }

    /** Gives the buffer back to the pool; the ProtoBuffer is not used after this. */
    fun destroy() {
        buffer?.let { pool?.release(it) }
        buffer = null
    }
}

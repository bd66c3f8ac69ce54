/*
 * Contract for a pool that hands out and takes back byte buffers.
 */
package com.bratevik.api.base

import java.nio.ByteBuffer

interface ByteBufferPool {
    fun acquire(size: Int): ByteBuffer?
    fun release(buf: ByteBuffer?)
    fun getPoolSize(): Int
    fun clear()
}

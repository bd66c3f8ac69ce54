/*
 * Contract for a byte buffer that takes appended arrays and can be reset.
 */
package com.bratevik.api.base

import java.nio.ByteBuffer

interface GrowableBuffer {

    fun put(bytes : ByteArray?)

    fun getBuffer() : ByteBuffer?

    fun reset()

    fun ensureCapacity(minIncrement : Int) : Int
}

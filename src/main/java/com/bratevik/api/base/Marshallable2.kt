/*
 * Contract for converting an object to and from bytes, through a buffer or an array.
 */
package com.bratevik.api.base

import java.nio.ByteBuffer

interface Marshallable2 {
    fun marshall(buffer: ByteBuffer?)
    fun unmarshall(buffer: ByteBuffer?)
    fun marshall(): ByteArray?
    fun unmarshall(toBytes: ByteArray?)
}

/*
 * Request packets default to category 10001 and command id -1, and subclasses can override both.
 */
package com.bratevik.api.base

open class ProtoRequest : ProtoPacket(){

    open val category: Int
        get() = 10001

    open val commandId: Int
        get() = -1

    override fun marshall(): ByteArray? {
        return super.marshall()
    }
}

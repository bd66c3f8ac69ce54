/*
 * Response packets report category RESPONSE_TYPE (1) and command id 10001 unless a subclass
 * overrides them, and they decode exactly as ProtoPacket does.
 */
package com.bratevik.api.base

open class ProtoResponse : ProtoPacket() {

    open fun getCategory(): Int {
        return RESPONSE_TYPE
    }

    open fun getCommandId(): Int {
        return 10001
    }

    override fun unmarshall(bytes: ByteArray?) {
        super.unmarshall(bytes)
    }

    companion object {
        const val RESPONSE_TYPE = 1
    }
}

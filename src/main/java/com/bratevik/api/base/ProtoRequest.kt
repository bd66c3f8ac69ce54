package com.bratevik.api.base

open class ProtoRequest : ProtoPacket(){

    open fun getCategory(): Int {
        return 10001
    }

    open fun getCommandId(): Int {
        // The default is -1 until a subclass overrides it.
        return -1
    }

    override fun marshall(): ByteArray? {
        return super.marshall()
    }
}

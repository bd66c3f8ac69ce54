/*
 * Frames a packet behind a 10-byte header: length at offset 0, uri at 4 and flags at 8. encode
 * skips the header so the body is written first, and marshall then fills the header in. unmarshall
 * reads the three fields back in that same order.
 */
package com.bratevik.api.base

open class ProtoPacket : ProtoCodecBase() {

    //uri
    private var uri: Int = 0
    // protocol length
    private var length: Int = 0
    // protocol flag
    private var flags: Short = (0xc8).toShort()

     override fun encode(buffer: GrowableBuffer): ByteArray {
         growableBuffer = buffer
         mBuffer = growableBuffer!!.getBuffer()
         // Body writes begin at offset 10, and the header is filled in later by marshall.
         mBuffer.position(10)
         return marshall()!!
    }

    /**
     * pop header from buffer.
     */
    fun readHeader() {
        length = popInt()
        uri = popInt()
        flags = popShort()
    }

    override fun marshall(): ByteArray? {
        // The total includes the header, so a 6-byte body gives a length of 16.
        length = mBuffer.position()
        mBuffer.putInt(0, length)
        mBuffer.putInt(4, uri)
        mBuffer.putShort(8, flags)
        val array = ByteArray(length)
        return super.marshall()
    }

    override fun unmarshall(bytes: ByteArray?) {
        // Input shorter than a header is ignored, and the fields keep their old values.
        if (bytes!!.size < 10) {
            return
        }
        super.unmarshall(bytes)
        length = popInt()
        uri = popInt()
        flags = popShort()
    }

    /**
     * 回到开头 10 的位置给子类可以继续读写
     */
    fun rewindToBody(){
        mBuffer.position(10)
    }

    fun getLength(): Int {
        return length
    }

    fun getUri(): Int {
        return uri
    }

    fun getFlags(): Int {
        return flags.toInt()
    }

    /**
     * Sets the uri.
     * @param nativeUri
     */
    fun setUri(nativeUri: Int){
        uri = nativeUri
    }
}

/*
 * Defines SessMicInfo, a packet that fills session and mic fields by reading an incoming byte
 * payload in a fixed order after the base ProtoPacket header is unmarshalled.
 */
package app.event

import logging.LogRegistry as Logger
import com.bratevik.api.base.ProtoPacket
import kotlin.jvm.JvmField

object SessMicProtocol {
    const val version: Int = 1

    class SessMicInfo : ProtoPacket() {
        @JvmField
        var sessionId: Int = 0

        @JvmField
        var micInfoBytes: ByteArray = ByteArray(0)

        @JvmField
        var micMetaBytes: ByteArray = ByteArray(0)

        @JvmField
        var micMode: Int = 0

        @JvmField
        var micState: Int = 0

        @JvmField
        var micFlags: Int = 0

        override fun unmarshall(payload: ByteArray?) {
            if (payload == null) {
                throw NullPointerException()
            }
            // Payloads shorter than 10 bytes are skipped, leaving every field at its default or
            // earlier value.
            if (payload.size >= 10) {
                super.unmarshall(payload)
                try {
                    this.sessionId = popInt()
                    // Meta bytes are read before info bytes; this read order, not the field
                    // declaration order, must match the payload layout.
                    this.micMetaBytes = popBytes32()
                    this.micInfoBytes = popBytes32()
                    this.micMode = popInt()
                    this.micState = popInt()
                    this.micFlags = popInt()
                } catch (e: java.lang.Exception) {
                    Logger.log(this, "exception on SessMicInfo.unmarshall e=%s", e.toString())
                }
            }
        }
    }
}

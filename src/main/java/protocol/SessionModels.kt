/*
 * Decodes session microphone and user-role packets from byte arrays. Each class is filled by its
 * unmarshall: the base class takes the buffer, then fields are popped in wire order. Decoding
 * exceptions are logged and swallowed, so a malformed packet leaves whatever fields were read
 * before the failure.
 */
package protocol

import com.bratevik.api.base.Marshallable
import com.bratevik.api.base.ProtoPacket

import kotlin.jvm.JvmField

import logging.LogRegistry as ProtoLog
object SessionModels {

    const val TYPE_SINGLE = 1

    const val TYPE_MULTI = 2

    /**
     * MicInfo
     */
    class MicInfo : ProtoPacket() {
        @JvmField
        var micState = 0
        @JvmField
        var micIds: MutableList<Long> = ArrayList()

        override fun unmarshall(bs: ByteArray?) {
            // Buffers shorter than 10 bytes are ignored, leaving micState 0 and micIds empty; a
            // null buffer throws NullPointerException here through the non-null assertion.
            if (bs!!.size < 10) {
                return
            }
            super.unmarshall(bs)
            try {
                // The id array comes before the state int on the wire, so this pop order must
                // match the sender's layout.
                val ls = popInt64Array()
                micState = popInt()
                // Ids are appended rather than replaced, so unmarshalling twice into one instance
                // keeps the earlier ids.
                for (l in ls) {
                    micIds.add(l)
                }
            } catch (e: Exception) {
                ProtoLog.error(this, "exception on SessMicInfo.unmarshall e=%s", e.toString())
            }
        }
    }

    /**
     * MutiMicInfo
     */
    class MutiMicInfo : ProtoPacket() {
        @JvmField
        var micIds: MutableList<Long> = ArrayList()

        override fun unmarshall(bs: ByteArray?) {
            // Same 10-byte minimum as MicInfo; shorter buffers leave micIds empty.
            if (bs!!.size < 10) {
                return
            }
            super.unmarshall(bs)
            try {
                val ls = popInt64Array()
                for (l in ls) {
                    micIds.add(l)
                }
            } catch (e: Exception) {
                ProtoLog.error(this, "exception on SessMutiMicInfo.unmarshall e=%s", e.toString())
            }
        }
    }

    /**
     * UserRoleInfo
     */
    class UserRoleInfo : Marshallable() {
        @JvmField
        var roles: MutableList<SessEvent.TimedEntry> = ArrayList()

        override fun unmarshall(bs: ByteArray?) {
            try {
                super.unmarshall(bs)
                // A count prefix gives the entry total; for a count of 2 the loop reads two pairs,
                // each a time followed by a short count.
                val roleCount = popInt()
                for (i in 0 until roleCount) {
                    val te = SessEvent.TimedEntry()
                    te.time = popInt2Long()
                    te.count = popShort()
                    roles.add(te)
                }
            } catch (e: Exception) {
                ProtoLog.error(this, "exception on SessUserRole.unmarshall e=%s", e.toString())
            }
        }
    }
}

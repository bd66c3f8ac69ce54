/*
 * Decodes a little-endian buffer into timed entries: a 4-byte count, then per entry a 4-byte id
 * mapped to a legacy event id and a 2-byte count.
 */
package app.parser

import java.nio.ByteBuffer
import java.nio.ByteOrder
import protocol.SessEvent

object RecordParser {
    fun parseRecords(buf: ByteArray?): List<SessEvent.TimedEntry> {
        val result = ArrayList<SessEvent.TimedEntry>()
        // Null input or input under four bytes yields an empty list.
        if (buf != null && buf.size >= 4) {
            val buffer = ByteBuffer.wrap(buf)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val count = buffer.int
            for (i in 0 until count) {
                val entry = SessEvent.TimedEntry()
                entry.time = SessEvent.toLegacyEventId(buffer.int).toLong()
                entry.count = buffer.short
                result.add(entry)
            }
        }
        return result
    }
}

package protocol

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessEventTest {

    private fun ByteBuffer.putText(s: String): ByteBuffer {
        val b = s.toByteArray(Charsets.UTF_8)
        return putShort(b.size.toShort()).put(b)
    }

    /** Packet header (length, uri, flags), then BaseEvent's fields in name order. */
    private fun base(buf: ByteBuffer, type: Int, label: String, rootSid: Long, sid: Long, subSid: Long): ByteBuffer =
        buf.putInt(0).putInt(0).putShort(200.toShort())
            .putInt(type).putText(label).putLong(rootSid).putLong(sid).putLong(subSid)

    @Test
    fun joinResultDecodesBaseThenOwnFieldsInNameOrder() {
        val buf = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN)
        base(buf, 10001, "ctx-1", 100L, 7L, 200L)
        // JoinRes fields by name: ctx, errorId, errorInfo, flags10, res, rootSid2, sidMid, subSid2, subSid3, success
        buf.putText("c").putInt(0).putText("").putInt(0).putInt(200)
            .putLong(101L).putLong(102L).putLong(201L).putLong(301L).put(1.toByte())

        val res = SessEvent.JoinRes()
        res.unmarshall(buf.array().copyOf(buf.position()))

        assertEquals(10001, res.eventType)
        assertEquals("ctx-1", res.label())
        assertEquals(100L, res.rootSid)
        assertEquals(200L, res.subSid)
        assertEquals(101L, res.rootSid2)
        assertEquals(301L, res.subSid3)
        assertTrue(res.success)
    }

    @Test
    fun aDamagedCountReadsAsEmptyInsteadOfThrowing() {
        val buf = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN)
        base(buf, 10054, "", 1L, 0L, 2L)
        // ItemsArrayEvent: items (list count far beyond the data), values
        buf.putInt(1_000_000)

        val event = SessEvent.ItemsArrayEvent()
        event.unmarshall(buf.array().copyOf(buf.position()))

        assertTrue(event.items.isEmpty())
        assertEquals(2L, event.subSid)
    }

    @Test
    fun legacyIdsOfSessionEventTypes() {
        assertEquals(20006, SessEvent.toLegacyEventId(10006))
        assertEquals(20039, SessEvent.toLegacyEventId(39))
        assertEquals(30004, SessEvent.toLegacyEventId(30004))
    }
}

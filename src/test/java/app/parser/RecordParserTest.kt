package app.parser

import app.daltatix.ResourceIdDecoder
import diff.ChunkCollector
import diff.Differ
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RecordParserTest {

    private fun records(vararg pairs: Pair<Int, Short>): ByteArray {
        val buf = ByteBuffer.allocate(4 + pairs.size * 6).order(ByteOrder.LITTLE_ENDIAN)
        buf.putInt(pairs.size)
        pairs.forEach { (id, count) -> buf.putInt(id).putShort(count) }
        return buf.array()
    }

    @Test
    fun readsEachRecordWithItsLegacyIdAndCount() {
        val entries = RecordParser.parseRecords(records(10006 to 3.toShort(), 41 to 7.toShort()))

        assertEquals(2, entries.size)
        assertEquals(20006L, entries[0].time)
        assertEquals(3.toShort(), entries[0].count)
        assertEquals(20041L, entries[1].time)
        assertEquals(7.toShort(), entries[1].count)
    }

    @Test
    fun nullOrShortBufferGivesNoRecords() {
        assertTrue(RecordParser.parseRecords(null).isEmpty())
        assertTrue(RecordParser.parseRecords(byteArrayOf(1, 0)).isEmpty())
    }

    @Test
    fun resourceIdDecoderMovesAppIdsToThePackageAndKeepsFrameworkIds() {
        ResourceIdDecoder.decodeResourceIds(0x70)

        assertArrayEquals(intArrayOf(0x70040001, 0x0101031f, 0x010101a5), ResourceIdDecoder.StyleableAttrs.styleableArray1)
        assertArrayEquals(intArrayOf(0x010101a5, 0x01010514), ResourceIdDecoder.StyleableAttrs.styleableArray5)
    }

    @Test
    fun chunkCollectorHandsOverChangesAfterTheLastUnchangedElement() {
        val chunks = mutableListOf<String>()
        Differ("ab", "ac").diff().apply(ChunkCollector<Char> { equal, removed, added -> chunks += "$equal $removed $added" })

        assertEquals(listOf("1 [b] [c]"), chunks)
    }
}

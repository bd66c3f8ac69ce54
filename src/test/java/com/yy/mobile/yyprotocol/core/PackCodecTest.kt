package com.yy.mobile.yyprotocol.core

import app.proto.PayloadBuffer
import app.report.proto.ReportReq
import app.report.proto.ReportResp
import com.yy.apptemplate.galvilio.MobConfigMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.athena.live.streambase.services.core.Int64
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Uint64
import java.nio.BufferUnderflowException

/** N17: protocol messages are packed into the binary wire form (little-endian, length-prefixed) and read back. */
class PackCodecTest {

    @Test
    fun aReportIsPackedInWireOrderAndItsAnswerRead() {
        val req = ReportReq().apply {
            reportType = Uint32(3); channelId = Uint32(4_000_000_000L); style = Uint32(1)
            subjectUid = Uint64(-2L); content = "举报 content"; extendInfo = mapOf("k" to "v")
        }
        val sent = PayloadBuffer().also { req.marshall(it) }.read()

        PackReader(sent).run {
            assertEquals(3L, readUint32().toLong())
            assertEquals(4_000_000_000L, readUint32().toLong())
            assertEquals(1L, readUint32().toLong())
            assertEquals(-2L, readUint64().toLong())
            assertEquals("举报 content", readString())
            assertEquals("", readString())
            assertEquals("", readString())
            assertEquals(mapOf("k" to "v"), HashMap<String, String>().also { PackCollections.readStringToStringMap(this, it) })
            assertEquals(0, remaining())
        }

        val answer = PackBuffer().apply {
            pushNoTag(byteArrayOf(7, 0, 0, 0)); writeString("rejected"); PackMaps.writeStringToStringMap(this, mapOf("why" to "dup"))
        }
        val resp = ReportResp().apply { unmarshall(PayloadBuffer(answer.toBytes())) }
        assertEquals(7, resp.resultCode)
        assertEquals("rejected", resp.resultMessage)
        assertEquals(mapOf("why" to "dup"), resp.extInfo)
    }

    @Test
    fun valuesKeepTheirWholeRange() {
        val long = "x".repeat(40_000)
        val sent = MobConfigMessages.MobConfigResponseMsg().apply {
            result = Uint32(0xFFFFFFFFL); bssCode = long; bssVersion = Int64(Long.MIN_VALUE); bssMode = null
            configs = mapOf("a" to "1", "b" to ""); deletes = mapOf(); extendInfo = mapOf("ü" to "é")
        }
        val read = MobConfigMessages.MobConfigResponseMsg().apply {
            unmarshall(PayloadBuffer().also { sent.marshall(it) })
        }
        assertEquals(0xFFFFFFFFL, read.result.toLong())
        // A string's 16-bit length is read unsigned: 40,000 bytes stay 40,000.
        assertEquals(long, read.bssCode)
        assertEquals(Long.MIN_VALUE, read.bssVersion.toLong())
        // A missing string goes out empty.
        assertEquals("", read.bssMode)
        assertEquals(mapOf("a" to "1", "b" to ""), read.configs)
        assertTrue(read.deletes.isEmpty())
        assertEquals(mapOf("ü" to "é"), read.extendInfo)
    }

    @Test(expected = BufferUnderflowException::class)
    fun aCutAnswerIsNotReadAsAShorterOne() {
        val answer = PackBuffer().apply { pushNoTag(byteArrayOf(0, 0, 0, 0)); writeString("ok") }.toBytes()
        ReportResp().unmarshall(PayloadBuffer(answer.copyOf(answer.size - 1)))
    }
}

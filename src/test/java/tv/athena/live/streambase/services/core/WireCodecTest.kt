package tv.athena.live.streambase.services.core

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A5: the binary codec that every service request and answer goes through (Pack → Unpack, the
 * Sender/Request frame and Mob's service envelope).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WireCodecTest {

    @Test
    fun mobEnvelopeCarriesTheOperationAndItsPayloadBackAndForth() {
        val payload = byteArrayOf(1, 2, 3, 4, 5)
        val request = Mob.encodeRequest(9700, 61, 42L, "key-1", false, 15065, payload)

        var seen: Triple<Int, Int, ByteArray>? = null
        var appData: String? = "unset"
        Mob.decodeResponse(request, false, 15065, object : Mob.ResponseHandler {
            override fun onResponse(majorType: Int, minorType: Int, data: String?, body: ByteArray?) {
                seen = Triple(majorType, minorType, body!!)
                appData = data
            }

            override fun onError() = fail("decode failed")
        })
        assertEquals(9700, seen!!.first)
        assertEquals(61, seen!!.second)
        assertArrayEquals(payload, seen!!.third)
        assertEquals("key-1", appData)
    }

    @Test
    fun the64kEnvelopeCompressesAndRestoresALargePayload() {
        val payload = ByteArray(70_000) { (it % 7).toByte() }
        Mob.zLibCompress(true)
        try {
            val request = Mob.encodeRequest(9700, 3, 0L, "k", true, 15065, payload)
            assertTrue("compressed", request.size < payload.size)
            var body: ByteArray? = null
            Mob.decodeResponse(request, true, 15065, object : Mob.ResponseHandler {
                override fun onResponse(majorType: Int, minorType: Int, data: String?, b: ByteArray?) {
                    body = b
                }

                override fun onError() = fail("decode failed")
            })
            assertArrayEquals(payload, body)
        } finally {
            Mob.zLibCompress(false)
        }
    }

    @Test
    fun aTruncatedCompressedAnswerEndsTheDecodeInsteadOfSpinning() {
        val deflater = java.util.zip.Deflater()
        deflater.setInput(ByteArray(70_000) { (it % 7).toByte() })
        deflater.finish()
        val zipped = ByteArray(70_000)
        val size = deflater.deflate(zipped)
        val pack = Pack().push(Uint16(9700)).push(Uint16(3))
        MarshalContainer.marshalMapUint16String(pack, HashMap<Uint16, String>())
        pack.push(Uint16(0)).push(Uint32(1)).push(Uint32(70_000)).pushString32(zipped.copyOf(size / 2))

        val decode = Thread {
            Mob.decodeResponse(pack.toBytes(), true, 15065, object : Mob.ResponseHandler {
                override fun onResponse(majorType: Int, minorType: Int, data: String?, body: ByteArray?) = Unit
                override fun onError() = Unit
            })
        }
        decode.isDaemon = true
        decode.start()
        decode.join(5_000)
        assertFalse("the decode must not hang", decode.isAlive)
    }

    @Test
    fun senderFrameIsReadBackByRequest() {
        val sender = Sender(4242L, object : Marshallable {
            override fun marshall(pack: Pack) {
                pack.push(Uint32(7))
                pack.push("hello".toByteArray())
            }

            override fun unmarshall(unpack: Unpack) = Unit
        })
        sender.endPack()
        val bytes = sender.bytes
        assertEquals(10 + 4 + 2 + 5, bytes.size)
        assertEquals(bytes.size, Request.peeklen(java.nio.ByteBuffer.wrap(bytes)))

        val request = Request(bytes)
        request.head()
        assertEquals(Uint32(bytes.size.toLong()), request.length)
        assertEquals(Uint32(4242), request.uri)
        val body = request.packData
        assertEquals(7L, body.popUint32().toLong())
        assertEquals("hello", body.popString())
    }

    @Test
    fun aSenderFrameThatFillsTheFirstBufferIsSentWhole() {
        val sender = Sender(4242L, object : Marshallable {
            override fun marshall(pack: Pack) {
                pack.push(ByteArray(244) { 1 })
            }

            override fun unmarshall(unpack: Unpack) = Unit
        })
        sender.endPack()
        assertEquals(256, sender.bytes.size)
        assertEquals(256, Request.peeklen(java.nio.ByteBuffer.wrap(sender.bytes)))
    }

    @Test
    fun unsignedValuesWrapAndCompareAsUnsigned() {
        assertEquals(65535, Uint16(-1).toInt())
        assertEquals(4294967295L, Uint32(-1).toLong())
        assertEquals("18446744073709551615", Uint64(-1L).toString())
        assertTrue(Uint64(-1L) > Uint64(1L))
        val pack = Pack()
        MarshalContainer.marshalMapUint16String(pack, mapOf(Uint16(5) to "a", Uint16(0xFDF4) to null))
        val read = HashMap<Uint16, String>()
        UnmarshalContainer.unmarshalMapUint16String(Unpack(pack.toBytes()), read)
        assertEquals("a", read[Uint16(5)])
        assertEquals("", read[Uint16(0xFDF4)])
        assertNull(read[Uint16(6)])
    }

    @Test
    fun corruptLengthsAreRejectedNotAllocated() {
        val pack = Pack()
        pack.push(Uint32(0x7fffffff))
        try {
            Unpack(pack.toBytes()).popBytes32()
            fail("a length past the data must be rejected")
        } catch (e: UnpackException) {
            assertNotNull(e.message)
        }
        var failed = false
        Mob.decodeResponse(byteArrayOf(1, 0), false, 1, object : Mob.ResponseHandler {
            override fun onResponse(majorType: Int, minorType: Int, data: String?, body: ByteArray?) = fail("no response")
            override fun onError() {
                failed = true
            }
        })
        assertTrue(failed)
    }

    @Test
    fun packGrowsPastItsFirstBuffer() {
        val pack = Pack(16)
        repeat(100) { pack.push(Uint32(it.toLong())) }
        assertEquals(400, pack.size())
        val unpack = Unpack(pack.toBytes())
        repeat(100) { assertEquals(it, unpack.popUint32().toInt()) }
    }
}

package com.yy.gslbsdk.util

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer

/** N13: the IPv4/IPv6 probe asks the DNS server the setting names and reads its A records. */
class NetStackCheckTest {

    /** A DNS server on 127.0.0.1 that answers each query with the given IPv4 addresses. */
    private class DnsStandIn(private val answers: List<String>) : Thread() {
        val socket = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))
        val queries = mutableListOf<String>()

        init {
            isDaemon = true
            start()
        }

        override fun run() {
            val buf = ByteArray(512)
            while (!socket.isClosed) {
                val packet = DatagramPacket(buf, buf.size)
                try {
                    socket.receive(packet)
                } catch (e: Exception) {
                    return
                }
                val query = packet.data.copyOf(packet.length)
                val question = ByteBuffer.wrap(query, 12, query.size - 12)
                val labels = mutableListOf<String>()
                while (true) {
                    val len = question.get().toInt()
                    if (len == 0) break
                    val label = ByteArray(len)
                    question.get(label)
                    labels += String(label)
                }
                queries += labels.joinToString(".")
                val questionEnd = question.position() + 4
                val reply = ByteBuffer.allocate(512)
                reply.put(query, 0, 2).putShort(0x8180.toShort()).putShort(1).putShort(answers.size.toShort())
                    .putShort(0).putShort(0).put(query, 12, questionEnd - 12)
                answers.forEach { ip ->
                    reply.putShort(0xC00C.toShort()).putShort(1).putShort(1).putInt(60).putShort(4)
                    ip.split('.').forEach { reply.put(it.toInt().toByte()) }
                }
                socket.send(DatagramPacket(reply.array(), reply.position(), packet.socketAddress))
            }
        }
    }

    private var server: DnsStandIn? = null

    private fun serve(vararg answers: String) {
        server = DnsStandIn(answers.toList())
        System.setProperty(NetStackCheck.DNS_SERVER_SETTING, "127.0.0.1:${server!!.socket.localPort}")
    }

    @After
    fun stop() {
        server?.socket?.close()
        System.clearProperty(NetStackCheck.DNS_SERVER_SETTING)
    }

    @Test
    fun anAnsweringServerShowsIpv4() {
        serve("10.1.2.3", "10.1.2.4")
        assertTrue(NetStackCheck.haveV4syncDoubleCheck())
        assertTrue(server!!.queries.all { it == "alidns.com" })
    }

    @Test
    fun aServerWithoutAddressesShowsNoIpv4AfterAskingTwice() {
        serve()
        assertFalse(NetStackCheck.haveV4syncDoubleCheck())
        assertTrue(server!!.queries.size == 2)
    }
}

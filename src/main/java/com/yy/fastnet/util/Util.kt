/*
 * Small helpers for building trace ids, dumping bytes as hex and parsing address strings.
 */
package com.yy.fastnet.util

import java.net.InetAddress
import java.util.UUID

object Util {
    const val HTTP_HEADER_TRACE_ID_HEADER = "x-traceid"

    fun genTraceid(): String {
        val nanoTime = System.nanoTime()
        // A random UUID followed by the nanoTime value, for example "<uuid>-123456789".
        return UUID.randomUUID().toString() + "-" + nanoTime
    }

    fun printByteArray(data: ByteArray): String? {
        val sb = StringBuffer()
        data.forEach {
            // Masking with 0xFF gives unsigned values without zero padding: byte -1 becomes "ff"
            // and byte 10 becomes "a". Each value is followed by a space, including the last.
            val toHexString = Integer.toHexString(it.toInt() and 0xFF)
            sb.append(toHexString).append(" ")
        }
        return sb.toString()
    }

    fun textualIp2InetAddress(ipTexts: List<String>): List<InetAddress> {
        val addresses = ArrayList<InetAddress>()
        ipTexts.forEach {
            // getByName may resolve a hostname through DNS and throws on an unknown host, which
            // aborts the whole list.
            val address = InetAddress.getByName(it)
            addresses.add(address)
        }
        return addresses
    }
}

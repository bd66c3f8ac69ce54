/*
 * Helpers to create and read InetSocketAddress values, returning "" or 0 for other SocketAddress
 * types.
 */
package app.util2

import java.net.InetSocketAddress
import java.net.SocketAddress

fun createSocketAddress(hostname: String, port: Int): SocketAddress = InetSocketAddress(hostname, port)

fun SocketAddress.getHostString(): String =
    (this as? InetSocketAddress)?.hostString ?: ""

/**
 * hostName may perform a reverse DNS lookup, unlike hostString.
 */
fun SocketAddress.getHostNameOrAddress(): String =
    (this as? InetSocketAddress)?.hostName
        ?: (this as? InetSocketAddress)?.address?.hostName
        ?: ""

fun SocketAddress.getPort(): Int =
    (this as? InetSocketAddress)?.port ?: 0

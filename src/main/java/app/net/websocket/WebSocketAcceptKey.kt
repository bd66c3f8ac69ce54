/*
 * Computes the Sec-WebSocket-Accept header value from a client's Sec-WebSocket-Key: the trimmed
 * key plus the fixed GUID, SHA-1 hashed, then Base64 encoded.
 */
package app.net.websocket

import io.ktor.util.encodeBase64
import io.ktor.util.sha1
import io.ktor.utils.io.charsets.encodeToByteArray
import java.security.NoSuchAlgorithmException

/**
 * 计算 Sec-WebSocket-Accept。
 */
object WebSocketAcceptKey {
    private const val ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun computeAcceptKey(secWebSocketKey: String): String {
        val rawKey = secWebSocketKey.trim() + ACCEPT_GUID
        // Encoding as ISO-8859-1 turns each character of the key and GUID into one byte before
        // hashing.
        val charset = Charsets.ISO_8859_1
        val bytes = if (charset == Charsets.UTF_8) {
            rawKey.encodeToByteArray()
        } else {
            charset.newEncoder().encodeToByteArray(rawKey, 0, rawKey.length)
        }
        return sha1(bytes).encodeBase64()
    }
}

package app.net.websocket

import app.charsets.EncoderUtils
import io.ktor.util.g_2
import io.ktor.util.r_2
import java.security.NoSuchAlgorithmException
import kotlin.text.d_2

/**
 * 计算 Sec-WebSocket-Accept。
 */
object WebSocketAcceptKey {
    /**
     * Fixed GUID the WebSocket handshake appends to the client key.
     */
    private const val ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun computeAcceptKey(secWebSocketKey: String): String {
        // Trimming keeps stray header whitespace from changing the result.
        val rawKey = secWebSocketKey.trim() + ACCEPT_GUID
        val charset = d_2.f
        val bytes = if (charset == d_2.a) {
            rawKey.encodeToByteArray()
        } else {
            EncoderUtils.encode(charset.newEncoder(), rawKey, 0, rawKey.length)
        }
        return g_2.g(r_2.j(bytes))
    }
}

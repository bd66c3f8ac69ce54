package app.net.websocket

import org.junit.Assert.assertEquals
import org.junit.Test

class WebSocketAcceptKeyTest {

    @Test
    fun acceptKeyOfTheHandshakeExample() {
        // The sample handshake of RFC 6455, section 1.3; surrounding blanks are ignored.
        assertEquals(
            "s3pPLMBiTxaQ9kYGzzhZRbK+xOo=",
            WebSocketAcceptKey.computeAcceptKey(" dGhlIHNhbXBsZSBub25jZQ== ")
        )
    }
}

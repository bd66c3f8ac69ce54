package ads.reward

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
class HttpEngineFactoryTest {
    private lateinit var server: AdServerStandIn

    @Before
    fun setUp() {
        server = AdServerStandIn().start()
    }

    @After
    fun tearDown() = server.stop()

    /** D10: the host's HTTP engine sends a request with its body and reads the answer, and an error status's body. */
    @Test
    fun engineSendsTheBodyAndReadsAnswersAndErrors() = runBlocking {
        HttpClient(HttpEngineFactory) { engine { readTimeoutMillis = 5_000 } }.use { client ->
            val ok = client.post("${server.baseUrl}/ads.example/mixer") {
                header("X-Test", "1")
                setBody("slot=reward_code")
            }
            assertEquals(200, ok.status.value)
            assertEquals("application/json", ok.headers["Content-Type"])
            val body = ok.bodyAsText()
            assertTrue(body, body.contains("\"adId\":1001"))
            assertEquals(listOf("slot=reward_code"), server.bodies)

            server.failMixer(503)
            val failed = client.get("${server.baseUrl}/ads.example/mixer")
            assertEquals(503, failed.status.value)
            assertEquals("error", failed.bodyAsText())
        }
    }
}

/*
 * A Ktor engine factory that builds a fresh HttpConnectionConfig for each create call.
 */
package ads.reward

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

public object HttpEngineFactory : HttpClientEngineFactory<HttpConnectionConfig> {

    override fun create(
        block: HttpConnectionConfig.() -> Unit
    ): HttpClientEngine {
        // The caller's block runs on that new config, so no settings are shared between engines,
        // before it is handed to HttpConnectionEngine.
        val config = HttpConnectionConfig().apply(block)
        return HttpConnectionEngine(config)
    }
}

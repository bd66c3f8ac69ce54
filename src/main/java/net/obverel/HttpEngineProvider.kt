/*
 * Exposes a Ktor engine factory so callers can choose the HTTP engine.
 */
package net.obverel

import io.ktor.client.engine.HttpClientEngineFactory

interface HttpEngineProvider {
    val factory: HttpClientEngineFactory<*>
}

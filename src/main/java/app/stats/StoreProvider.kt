package app.stats

/**
 * Hands out the remote configuration store of a business code (bssCode), one store per code.
 */
interface StoreProvider {
    operator fun get(bssCode: String): KeyValueStore
}

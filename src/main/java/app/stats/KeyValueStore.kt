package app.stats

/**
 * Remote configuration of one business code: a value by key, as text or parsed into a class.
 */
interface KeyValueStore {
    suspend fun loadString(key: String): String?
    suspend fun <T> loadValue(key: String, clazz: Class<T>): T?
}

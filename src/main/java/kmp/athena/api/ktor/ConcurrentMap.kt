package kmp.athena.api.ktor

/** The thread-safe map that ServiceRegistry and the report counters keep their entries in. */
typealias ConcurrentMap<K, V> = java.util.concurrent.ConcurrentHashMap<K, V>

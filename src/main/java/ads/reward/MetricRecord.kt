package ads.reward

/**
 * The protocol service a plugin injects into the host: sends one request and returns its result.
 */
interface MetricRecord {
    suspend fun <T : com.garvato.core.ent.protos.b_2> sendRequest(
        request: com.garvato.core.ent.protos.b_2,
        responseType: Class<T>,
        port: Int,
        primaryId: Long,
        secondaryId: Long
    ): kmp.athena.api.b_2<out T>
}

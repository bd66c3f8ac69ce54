<<<<<<< ours
package ads.reward

import com.garvato.core.ent.protos.ProtoMessage
import kmp.athena.api.ApiResult

/**
 * The protocol channel PluginHostService sends entertainment protocol requests through: port is the
 * service type, primaryId and secondaryId the channel ids (0 outside a channel).
 */
interface MetricRecord {
    suspend fun <T : ProtoMessage> sendRequest(
        request: ProtoMessage,
        responseType: Class<T>,
        port: Int,
        primaryId: Long,
        secondaryId: Long
    ): ApiResult<T>
}
||||||| base
=======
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
>>>>>>> theirs

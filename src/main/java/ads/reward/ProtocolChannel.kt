package ads.reward

import com.garvato.core.ent.protos.ProtoMessage
import kmp.athena.api.ApiResult

/**
 * The protocol channel PluginHostService sends entertainment protocol requests through: port is the
 * service type, primaryId and secondaryId the channel ids (0 outside a channel).
 */
interface ProtocolChannel {
    suspend fun <T : ProtoMessage> sendRequest(
        request: ProtoMessage,
        responseType: Class<T>,
        port: Int,
        primaryId: Long,
        secondaryId: Long
    ): ApiResult<T>
}

package h4

import ads.reward.ProtocolChannel
import com.garvato.core.ent.protos.ProtoMessage
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.Flow
import o4.GroupAndAppId
import o4.GroupType

/**
 * Subscribes to service types and groups, sends protocol requests and answers them with their
 * typed responses, and turns unsolicited packets into broadcast flows.
 */
interface ProtocolService : ProtocolChannel {
    fun subscribeApps(vararg appId: Int)
    fun unsubscribeApps(vararg appId: Int)
    fun subscribeGroupApps(vararg groupAndAppIds: GroupAndAppId)
    fun unsubscribeGroupApps(vararg groupAndAppIds: GroupAndAppId)
    fun subscribeGroupTypes(vararg groupType: GroupType)
    fun unsubscribeGroupTypes(vararg groupType: GroupType)
    suspend fun <T : ProtoMessage> sendRequest(request: ProtoMessage, responseType: Class<T>): ApiResult<T>
    suspend fun <T : ProtoMessage> sendRequestWithTimeout(request: ProtoMessage, responseType: Class<T>, sid: Long, ssid: Long): ApiResult<T>
    suspend fun <T : ProtoMessage> sendSecondaryRequest(request: ProtoMessage, responseType: Class<T>): ApiResult<T>
    suspend fun <T : ProtoMessage> sendSecondaryRequestWithTimeout(request: ProtoMessage, responseType: Class<T>, sid: Long, ssid: Long): ApiResult<T>
    fun <T : ProtoMessage> registerBroadcast(broadcastClass: Class<T>): Flow<T>
}

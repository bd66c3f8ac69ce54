/*
 * Sends request messages over a service channel, matches replies to the coroutines that sent them,
 * and fans broadcast messages out to registered flows. Each request is wrapped in a packet whose
 * header gets an appData key. registerPendingRequest stores the request in pendingRequests under
 * that key, sendData hands the packed bytes to the channel, and the caller stays suspended.
 * Incoming data arrives through ProtocolServiceHandler at onDataReceive. onSvcData unpacks it and
 * resumes the matching pending request; otherwise it dispatches the data by service id and method
 * id to broadcast flows. The supported service types are subscribed at construction and again on
 * each access-point change.
 */
package com.yy.apptemplate.host.protocol

import android.app.Application
import com.google.protobuf.nano.MessageNano
import app.range.EventHandlerRegistry
import tv.athena.live.streambase.services.core.Uint16
import com.garvato.core.ent.protos.PMobcli
import com.garvato.core.ent.protos.PlainProtoMessage
import com.garvato.core.ent.protos.ProtoMessage
import com.bratevik.api.IProtoMgr
import f8.AppHandlers
import h4.ProtocolService
import logging.LogRegistry as Log
import app.host.ServiceLocator
import appcontext.AppContextHolder as AppContext
import env.DebugSwitch as EnvConfig
import app.text.ProtocolRequests.GroupAppIds as GroupAppIdInfo
import app.text.ProtocolRequests.GroupTypeInfo
import app.text.ProtocolRequests.ServiceDataRequest as SendDataRequest
import app.text.ProtocolRequests.AppIdListRequest as SubscribeAppIds
import app.text.ProtocolRequests.GroupAppIdsArrayRequest as SubscribeGroupAppIds
import app.text.ProtocolRequests.GroupTypeArrayRequest as SubscribeGroupTypes
import app.text.ProtocolRequests.AppIdSyncRequest as UnsubscribeAppIds
import app.text.ProtocolRequests.GroupAppIdsBatchRequest as UnsubscribeGroupAppIds
import app.text.ProtocolRequests.GroupTypeBatchRequest as UnsubscribeGroupTypes
import o4.GroupAndAppId
import o4.GroupType
import pc.PendingRequest
import app.proto.PayloadBuffer as ProtoBuffer
import packet.PacketContext
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.ApiResult
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.util.NetworkUtils

internal class ProtocolServiceImpl : ProtocolService {

    companion object {
        /**
         * The test service types are chosen only when both the debug switch and the
         * test-environment switch are on; otherwise the production pair is used.
         */
        private val isTestEnv = EnvConfig.isDebug() && EnvConfig.isTestEnv()
        private val defaultServiceType = if (isTestEnv) 60527 else 10771
        private val secondaryServiceType = if (isTestEnv) 60035 else 15013
        private const val ackServiceType = 60005
        // Service types whose incoming data is handled by this service
        private val supportedServiceTypes = if (isTestEnv) {
            // In the test environment the ack type is also subscribed and accepted by
            // onDataReceive. Otherwise only the default and secondary types are.
            intArrayOf(defaultServiceType, secondaryServiceType, ackServiceType)
        } else {
            intArrayOf(defaultServiceType, secondaryServiceType)
        }
    }

    /**
     * A single shared failure value, returned when no network is available. In that case the
     * request is neither registered nor sent.
     */
    private val networkError = ApiResult.Failure(errorMsg = "\u7f51\u7edc\u4e0d\u53ef\u7528")
    /**
     * Keyed by the appData string written into each request header. An entry is removed as soon as
     * a reply with that key arrives, so each reply resumes at most one caller.
     */
    private val pendingRequests = ConcurrentHashMap<String, PendingRequest>()
    /**
     * Two-level index: service id (maxType) to method id (minType) to the flows registered for
     * that pair. Flows of different classes can share one pair.
     */
    private val broadcastFlows = ConcurrentHashMap<Int, ConcurrentHashMap<Int, List<BroadcastFlow<out ProtoMessage>>>>()

    private val application: Application
        get() = AppContext.getApplication()

    init {
        Log.d("ProtocolService", "init")
        val handler = ProtocolServiceHandler(this, AppHandlers.getHandler().looper)
        // If IProtoMgr or its svc is absent, the handler is never registered, and neither data nor
        // access-point events reach this service.
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.registerHandler(EventHandlerRegistry.instance.apply { add(handler) })
        // The initial subscription. onApIpChanged sends the same request again for each new access
        // point.
        subscribeApps(*supportedServiceTypes)
    }

    internal fun onDataReceive(type: Int, data: ByteArray) {
        // Data for any service type not subscribed here is dropped.
        if (supportedServiceTypes.contains(type)) {
            Log.d("ProtocolService", "onDataReceive, type: $type")
            onSvcData(data)
        }
    }

    private fun onSvcData(data: ByteArray) {
        try {
            val packet = PMobcli.Packet()
            // A malformed packet throws here and ends in the catch below, which only logs it.
            packet.unpack(PacketContext(data))
            val responseBuffer = ProtoBuffer(packet.body)
            // The header's serviceId and methodId hold the message's maxType and minType, the same
            // pair that registerPendingRequest writes into outgoing requests.
            val maxType = packet.header.serviceId.toInt()
            val minType = packet.header.methodId.toInt()
            val appData = packet.header.appData
            Log.d(
                "ProtocolService",
                "recv Resp,max.min=$maxType.$minType,head appData=$appData"
            )
            // A reply carries back its request's appData. Data with no appData, or with a key not
            // in pendingRequests, is treated as a broadcast instead.
            if (appData != null) {
                pendingRequests.remove(appData)?.let { pendingRequest ->
                    val response = pendingRequest.responseClass.newInstance()
                        .checkTypeIfEnableOrNull(maxType, minType)!!
                    response.unmarshall(responseBuffer)
                    // If the holder has no continuation, the decoded response is delivered to no
                    // one.
                    pendingRequest.continuationHolder?.continuation?.resume(ApiResult.Success(response))
                    return
                }
            }
            dispatchBroadcast(maxType, minType, responseBuffer)
        } catch (e: Throwable) {
            Log.e("ProtocolService", "onSvcData error", e)
            e.cause
        }
    }

    private fun dispatchBroadcast(maxType: Int, minType: Int, respBuffer: ProtoBuffer) {
        // Pairs with no registered flow are ignored. Each flow in the list gets the same
        // respBuffer instance, in list order.
        broadcastFlows[maxType]?.get(minType)?.let { list ->
            Log.d("ProtocolService", "on broadcast: $maxType.$minType")
            list.forEach {
                it.handleBroadcast(maxType, minType, respBuffer)
            }
        }
    }

    // A response matches when its type equals the received one, plain messages accept any type
    private fun ProtoMessage.checkTypeIfEnableOrNull(
        respMaxType: Int,
        respMinType: Int
    ): ProtoMessage? {
        // For example, a response class with maxType 3 and minType 5 passes only for a received
        // 3.5, while a PlainProtoMessage subclass passes for any pair.
        return if ((maxType.toInt() == respMaxType && minType.toInt() == respMinType)
            || this is PlainProtoMessage
        ) {
            this
        } else {
            null
        }
    }

    // The service channel holds subscriptions per access point: they are sent again on each one
    // it reaches, the first included (a subscription made before the signalling SDK started is
    // dropped).
    internal fun onApIpChanged(ip: String?) {
        subscribeApps(*supportedServiceTypes)
    }

    /**
     * Returns the value from the channel's sendRequest, or -1 when the proto manager or its svc is
     * missing or when building or sending the request throws.
     */
    fun sendData(
        data: ByteArray,
        serviceType: Int,
        sid: Long,
        ssid: Long,
        url: ByteArray,
        pbHeadLen: Long,
        businessUri: ByteArray,
        traceId: String?
    ): Int {
        return try {
            // The trace id is attached, as bytes, only when it is non-empty. A null or empty trace
            // id selects the shorter constructor.
            val sendDataRequest = if (traceId.isNullOrEmpty()) {
                SendDataRequest(serviceType, sid, ssid, data, url, pbHeadLen, businessUri)
            } else {
                Log.d("ProtocolService", "try to send, url: ")
                SendDataRequest(serviceType, sid, ssid, data, url, pbHeadLen, businessUri, traceId.toByteArray())
            }
            ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(sendDataRequest) ?: -1
        } catch (e: Exception) {
            Log.e("SvcUtils", "SendData error", e)
            -1
        }
    }

    override fun subscribeApps(vararg appId: Int) {
        Log.d("ProtocolService", "subscribe app ids: ${appId.joinToString()}")
        // Returns nothing, and nothing is sent when the proto manager or its svc is missing. The
        // same holds for the other subscribe and unsubscribe methods.
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(SubscribeAppIds(appId))
    }

    override fun unsubscribeApps(vararg appId: Int) {
        Log.d("ProtocolService", "unSubscribe app ids: ${appId.joinToString()}")
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(UnsubscribeAppIds(appId))
    }

    override fun subscribeGroupApps(vararg groupAndAppIds: GroupAndAppId) {
        Log.d("ProtocolService", "subscribe group and app ids: ${groupAndAppIds.joinToString()}")
        // Each GroupAndAppId becomes its own entry with a one-element app id array, so two app ids
        // in the same group are sent as two entries.
        val ids = groupAndAppIds.map {
            GroupAppIdInfo(it.groupType, it.groupId, intArrayOf(it.appId))
        }.toTypedArray<GroupAppIdInfo?>()
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(SubscribeGroupAppIds(ids))
    }

    override fun unsubscribeGroupApps(vararg groupAndAppIds: GroupAndAppId) {
        Log.d("ProtocolService", "unSubscribe group and app ids: ${groupAndAppIds.joinToString()}")
        val ids = groupAndAppIds.map {
            GroupAppIdInfo(it.groupType, it.groupId, intArrayOf(it.appId))
        }.toTypedArray<GroupAppIdInfo?>()
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(UnsubscribeGroupAppIds(ids))
    }

    override fun subscribeGroupTypes(vararg groupType: GroupType) {
        Log.d("ProtocolService", "subscribe group types: ${groupType.joinToString()}")
        // Each GroupType becomes one GroupTypeInfo built from its type and appId.
        val types = groupType.map {
            GroupTypeInfo(it.type, it.appId)
        }.toTypedArray<GroupTypeInfo?>()
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(SubscribeGroupTypes(types))
    }

    override fun unsubscribeGroupTypes(vararg groupType: GroupType) {
        Log.d("ProtocolService", "unSubscribe group types: ${groupType.joinToString()}")
        val types = groupType.map {
            GroupTypeInfo(it.type, it.appId)
        }.toTypedArray<GroupTypeInfo?>()
        ServiceLocator.getService(IProtoMgr::class.java)?.svc?.sendRequest(UnsubscribeGroupTypes(types))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : ProtoMessage> sendRequestWithServiceType(
        request: ProtoMessage,
        responseType: Class<T>,
        serviceType: Int,
        sid: Long = 0,
        ssid: Long = 0
    ): ApiResult<T> {
        val logMsg = "send request svcType:$serviceType ${request.maxType}.${request.minType} ${request.javaClass.simpleName} $request"
        Log.d("ProtocolService", logMsg)
        // Suspends until onSvcData resumes the continuation with the reply, or until the network
        // check below resumes it at once with networkError.
        return suspendCancellableCoroutine<ApiResult<ProtoMessage>> { continuation ->
            val contHolder = ContinuationHolder(continuation)
            // Network availability is checked before registering, so an offline call leaves
            // nothing in pendingRequests.
            if (!NetworkUtils.isNetworkAvailable(application)) {
                Log.e(
                    "ProtocolService",
                    "EntCore send message,network not available!"
                )
                contHolder.continuation?.resume(networkError)
            } else {
                // headerConfs is always null from this caller, so no extra header properties are
                // added to the packet.
                sendEntRequest(
                    responseType,
                    request,
                    serviceType,
                    null,
                    contHolder,
                    sid,
                    ssid
                )
            }
        }.also { result -> Log.d("ProtocolService", "$logMsg end, result: $result") } as ApiResult<T>
    }

    override suspend fun <T : ProtoMessage> sendRequest(request: ProtoMessage, responseType: Class<T>): ApiResult<T> {
        // sid and ssid default to 0 here and in sendSecondaryRequest.
        return sendRequestWithServiceType(request, responseType, defaultServiceType)
    }

    override suspend fun <T : ProtoMessage> sendRequestWithTimeout(
        request: ProtoMessage,
        responseType: Class<T>,
        sid: Long,
        ssid: Long
    ): ApiResult<T> {
        return sendRequestWithServiceType(request, responseType, defaultServiceType, sid, ssid)
    }

    override suspend fun <T : ProtoMessage> sendRequest(
        request: ProtoMessage,
        responseType: Class<T>,
        port: Int,
        primaryId: Long,
        secondaryId: Long
    ): ApiResult<T> {
        // port is passed through as the service type. primaryId and secondaryId become sid and
        // ssid.
        return sendRequestWithServiceType(request, responseType, port, primaryId, secondaryId)
    }

    override suspend fun <T : ProtoMessage> sendSecondaryRequest(request: ProtoMessage, responseType: Class<T>): ApiResult<T> {
        return sendRequestWithServiceType(request, responseType, secondaryServiceType)
    }

    override suspend fun <T : ProtoMessage> sendSecondaryRequestWithTimeout(
        request: ProtoMessage,
        responseType: Class<T>,
        sid: Long,
        ssid: Long
    ): ApiResult<T> {
        return sendRequestWithServiceType(request, responseType, secondaryServiceType, sid, ssid)
    }

    private fun <T : ProtoMessage> sendEntRequest(
        response: Class<T>,
        request: ProtoMessage,
        serviceType: Int,
        headerConfs: Map<Uint16, String>?,
        contHolder: ContinuationHolder<ApiResult<ProtoMessage>>?,
        sid: Long,
        ssid: Long
    ): String {
        val reqMaxType = request.maxType.toInt()
        val reqMinType = request.minType.toInt()
        val reqPayload = ProtoBuffer()
        // Registration comes before the send, so a reply that arrives quickly still finds its
        // pending entry.
        val requestCacheMessage = registerPendingRequest(request = request, payloadBuffer = reqPayload, headerConfs = headerConfs, ssid = ssid, echo = false, response = response, contHolder = contHolder)
        // If the proto manager is missing, traceId is null and sendData sends without a trace id.
        val traceId = ServiceLocator.get(IProtoMgr::class.java)?.makeTraceId()
        val appData: String = requestCacheMessage.packet.header.appData
        // businessUri is "max|min" in decimal; for example, maxType 3 and minType 5 give the bytes
        // of "3|5". The fixed locale keeps the formatting independent of the device locale.
        val businessUri = String.format(Locale.CHINA,"%d|%d", reqMaxType, reqMinType)
            .toByteArray(Charsets.UTF_8)
        val url = "".toByteArray(Charsets.UTF_8)
        // The packed packet written by registerPendingRequest is read out as the payload. The send
        // result only reaches the log below.
        val sendRst = sendData(reqPayload.read(), serviceType, sid, ssid, url, 0L, businessUri, traceId)
        Log.debugFormat(
            "ProtocolService",
            "EntReq send max.min=%d.%d, protocol=%s, sid=%d, ssid=%d, state=%d, appData=%s, traceId=%s, header=%s",
            reqMaxType,
            reqMinType,
            request::class.java.simpleName,
            sid,
            ssid,
            sendRst,
            appData,
            traceId,
            headerConfs
        )
        // Returns the pendingRequests key of the request. sendRequestWithServiceType does not use
        // it.
        return appData
    }

    private fun registerPendingRequest(
        request: ProtoMessage,
        ssid: Long,
        echo: Boolean,
        response: Class<out ProtoMessage>,
        payloadBuffer: ProtoBuffer,
        headerConfs: Map<Uint16, String>?,
        contHolder: ContinuationHolder<ApiResult<ProtoMessage>>?
    ): PendingRequest {
        val packet = PMobcli.Packet().apply {
            val header = header
            // serviceId and methodId carry the request's maxType and minType; onSvcData reads them
            // back from replies and broadcasts.
            header.serviceId = Uint16(request.maxType.toInt())
            header.methodId = Uint16(request.minType.toInt())
            header.setSubcid(ssid)
            header.fillHdid()
            header.fillVersion()
            // Sets the appData that is used below as the pendingRequests key and that replies echo
            // back.
            header.fillAppData(true)
            header.fillTagPts(System.currentTimeMillis())
            header.fillAndroidPlatform()
            header.fillDeviceId()
            header.fillChannel()
            header.fillHostVersion()
            header.fillHostName()
            header.fillUnionVersion()
            header.fillTraceId()
            header.fillHostId()
            header.fillAppId()
            // Caller properties are added after every fill call above.
            if (headerConfs != null && headerConfs.isNotEmpty()) {
                header.properties.putAll(headerConfs)
            }
            if (echo) {
                // Only when echo is true is the mobile action name set to the echo value.
                // sendEntRequest always passes false.
                header.putValue(PMobcli.Header.Key.Tag_MobileActName_key.code, "mobEchoApp")
            }
            if (request is MessageNano) {
                header.fillContentType()
            }
            // The request alone is marshalled into its own buffer and stored as the packet body.
            val buffer = ProtoBuffer().also(request::marshall)
            body = buffer.read()
        }.apply {
            // The whole packet, header and body, is packed and written into payloadBuffer, which
            // sendEntRequest then reads as the bytes to send.
            payloadBuffer.write(PacketContext().also(::pack).data)
        }
        return PendingRequest(packet, request, response, contHolder).also {
            it.start()
            // Stored under the same appData that the header carries, so the reply's appData finds
            // this entry.
            pendingRequests[packet.header.appData] = it
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <T : ProtoMessage> registerBroadcast(broadcastClass: Class<T>): Flow<T> {
        // The class is instantiated here only to read its maxType and minType, so it needs a
        // public no-arg constructor. Otherwise the declared exceptions propagate.
        val instance = broadcastClass.newInstance()
        val maxType = instance.maxType.toInt()
        val minType = instance.minType.toInt()
        Log.d("ProtocolService", "register broadcast: $maxType, $minType")
        // The lock keeps two concurrent registrations of the same class from both creating a flow.
        // The inner list is replaced rather than mutated, so a dispatchBroadcast already iterating
        // the old list is unaffected.
        return synchronized(broadcastFlows) {
            val flowsByMax = broadcastFlows.getOrPut(maxType, ::ConcurrentHashMap)
            // An existing flow for the same class is reused, so repeated calls return the flow of
            // one shared BroadcastFlow.
            flowsByMax[minType]?.find { it.broadcastClass == broadcastClass }
                ?.let { it as BroadcastFlow<T> }
                ?: BroadcastFlow(broadcastClass).also {
                    flowsByMax[minType] = flowsByMax[minType].orEmpty() + it
                }
        }.flow
    }
}

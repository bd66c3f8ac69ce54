package tv.athena.live.streambase.services

import app.host.ServiceLocator
import app.signal.ProtoManagerImpl
import app.text.ProtocolRequests
import app.text.SvcEvent
import com.bratevik.api.IProtoMgr
import com.bratevik.api.base.ProtoRequest
import com.bratevik.outlet.ProtoMgr
import com.bratevik.svc.SvcImpl
import text.ServiceApi
import tv.athena.live.streambase.services.base.BaseService
import tv.athena.live.streambase.services.core.Mob
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Test helper: the service side of the signalling channel. The app's protocol manager is
 * registered with a service channel that keeps every request it is asked to send; the test reads
 * the operations ServiceManager sent and answers them, or broadcasts, the way the channel hands
 * service data to ServiceManager (a GroupInfo2 of the service type carrying the Mob envelope).
 */
class TestSvcChannel {

    /** One operation as it went out: its service type, max/min types, key and nano body. */
    class Sent(val svcType: Int, val max: Int, val min: Int, val key: String?, val body: ByteArray)

    val requests = CopyOnWriteArrayList<ProtoRequest>()

    private val serviceChannel = object : SvcImpl(ProtoManagerImpl()) {
        override fun sendRequest(protoRequest: ProtoRequest?): Int {
            requests += protoRequest!!
            return super.sendRequest(protoRequest)
        }
    }

    val protoMgr = object : ProtoMgr() {
        override fun getSvc(): ServiceApi = serviceChannel
    }

    private var stateBefore = 0

    /**
     * Registers the protocol manager and opens the service channel. ServiceManager watches the channel of
     * the protocol manager registered at its first use for good, so it is first made with the app's own;
     * a builder the live platform gave it stays.
     */
    fun install(): TestSvcChannel {
        appStart()
        val manager = ServiceManager.getInstance()
        ServiceLocator.register(IProtoMgr::class.java) { protoMgr }
        if (field("serviceParamsBuilder").get(manager) == null) manager.initServiceBuilder(ServiceParamsBuilder())
        stateBefore = BaseService.serviceState
        BaseService.serviceState = 2
        return this
    }

    /** Gives the app its protocol manager and the channel state back. */
    fun close() {
        BaseService.serviceState = stateBefore
        ServiceLocator.register(IProtoMgr::class.java) { ProtoMgr.getInstance() }
    }

    companion object {
        /**
         * As at the app's start, the app's protocol manager is registered before ServiceManager is first
         * made (Env's init makes it), so ServiceManager watches the app's service channel.
         */
        fun appStart() {
            ServiceLocator.register(IProtoMgr::class.java) { ProtoMgr.getInstance() }
            ServiceManager.getInstance()
        }
    }

    private fun field(name: String) = ServiceManager::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** Whether ServiceManager packs [svcType]'s data in the 64k envelope. */
    private fun is64k(svcType: Int): Boolean {
        return (field("svc64kTypes").get(ServiceManager.getInstance()) as Set<*>).contains(svcType)
    }

    /** The operations ServiceManager has sent so far, oldest first. */
    fun sent(): List<Sent> = requests.filterIsInstance<ProtocolRequests.ServiceDataRequest>().map { request ->
        var sent: Sent? = null
        Mob.decodeResponse(request.data, is64k(request.svcType), request.svcType, object : Mob.ResponseHandler {
            override fun onResponse(majorType: Int, minorType: Int, data: String?, body: ByteArray?) {
                sent = Sent(request.svcType, majorType, minorType, data, body ?: ByteArray(0))
            }

            override fun onError() = Unit
        })
        sent ?: throw AssertionError("undecodable service request")
    }

    /** The last operation sent with these types. */
    fun last(max: Int, min: Int): Sent = sent().last { it.max == max && it.min == min }

    /** Answers [request] with [body] under the response type [min]. */
    fun answer(request: Sent, min: Int, body: ByteArray) =
        deliver(request.svcType, Mob.encodeRequest(request.max, min, 0, request.key, is64k(request.svcType), request.svcType, body))

    /** A broadcast of the given types on service [svcType]. */
    fun broadcast(svcType: Int, max: Int, min: Int, body: ByteArray) =
        deliver(svcType, Mob.encodeRequest(max, min, 0, "", is64k(svcType), svcType, body))

    private fun deliver(svcType: Int, envelope: ByteArray) {
        val data = SvcEvent.GroupInfo2()
        data.role = svcType
        data.notice = envelope
        ServiceManager.getInstance().onChannelInfo(data)
    }
}

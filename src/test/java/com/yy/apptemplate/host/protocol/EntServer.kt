package com.yy.apptemplate.host.protocol

import com.bratevik.api.IProtoMgr
import com.bratevik.svc.SvcHttpHandler
import com.garvato.core.ent.protos.PMobcli
import com.garvato.core.ent.protos.ProtoMessage
import com.sun.net.httpserver.HttpServer
import app.host.ServiceLocator
import com.bratevik.outlet.ProtoMgr
import signalapi.SignalService
import tv.athena.live.LiveFixture
import app.proto.PayloadBuffer
import packet.PacketContext
import tv.athena.live.streambase.services.core.Uint16
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Collections

/** An installed app always has its native library folder (the signalling SDK reads it at its start). */
fun nativeLibraryInstalled() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.nativeLibraryDir =
        System.getProperty("java.library.path").orEmpty().substringBefore(':')
}

/**
 * Starts the signalling SDK, as the host's first requests do. Its library takes the signalling servers' address
 * once a process, at its start: the live servers' stand-in that the live tests share (LiveFixture), so that they
 * find it there whichever test starts the SDK first.
 */
fun signallingSdkStarted() {
    nativeLibraryInstalled()
    if (ProtoMgr.getInstance().isInited == true) return
    val before = System.getProperty("example.hosts.url")
    System.setProperty("example.hosts.url", LiveFixture.server.baseUrl)
    ServiceLocator.get(SignalService::class.java)
    if (before == null) System.clearProperty("example.hosts.url") else System.setProperty("example.hosts.url", before)
}

/**
 * The entertainment protocol servers behind the signalling HTTP router, for the host's protocol tests: takes the
 * service packets the signalling SDK posts to httprouter.example (through example.hosts.url) and answers each with
 * what [answer] makes of it (same appData, so it reaches the waiting request), or with [status] when that is not 200.
 * start() lets the service channel carry the service types over HTTP (the router's config, as the server sends it)
 * and gives the HTTP path a passport (as a login does); stop() takes both back.
 */
class EntServer(private val answer: (PMobcli.Packet) -> ProtoMessage?) {
    /** Answers of these types go out as broadcasts (no appData), as the server pushes them. */
    val broadcastTypes = mutableSetOf<Class<out ProtoMessage>>()
    val received: MutableList<PMobcli.Packet> = Collections.synchronizedList(mutableListOf())
    /** The service type of each request, from its path /rpc/svc/<svcType>/<sid>/<subSid>. */
    val svcTypes: MutableList<Int> = Collections.synchronizedList(mutableListOf())
    @Volatile var status = 200
    private lateinit var server: HttpServer
    private var before: String? = null

    fun start(): EntServer {
        signallingSdkStarted()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.use {
                if (!exchange.requestURI.path.startsWith("/httprouter.example/rpc/svc/")) {
                    exchange.sendResponseHeaders(404, -1)
                    return@use
                }
                val packet = PMobcli.Packet().apply { unpack(PacketContext(exchange.requestBody.readBytes())) }
                received += packet
                svcTypes += exchange.requestURI.path.split('/')[4].toInt()
                val reply = answer(packet)?.let { message ->
                    PMobcli.Packet().apply {
                        header = packet.header
                        if (message.javaClass in broadcastTypes) header.properties.remove(Uint16(PMobcli.Header.Key.AppData_Key.code))
                        header.serviceId = Uint16(message.maxType.toInt())
                        header.methodId = Uint16(message.minType.toInt())
                        body = PayloadBuffer().also(message::marshall).read()
                    }.let { PacketContext().also(it::pack).data }
                } ?: ByteArray(0)
                exchange.sendResponseHeaders(status, if (reply.isEmpty()) -1 else reply.size.toLong())
                if (reply.isNotEmpty()) exchange.responseBody.write(reply)
            }
        }
        server.start()
        before = System.setProperty("example.hosts.url", "http://127.0.0.1:${server.address.port}")
        // a ping threshold of 0: HTTP carries them even when the channel itself is ready
        svc().updateConfig(arrayListOf("10771|*", "15013|*"), 0.0)
        SvcHttpHandler.setPassport("passport".toByteArray())
        return this
    }

    fun stop() {
        SvcHttpHandler.setPassport(null)
        svc().updateConfig(arrayListOf(), 3.0)
        server.stop(0)
        if (before == null) System.clearProperty("example.hosts.url") else System.setProperty("example.hosts.url", before!!)
    }

    companion object {
        fun svc() = ServiceLocator.get(IProtoMgr::class.java).svc
    }
}

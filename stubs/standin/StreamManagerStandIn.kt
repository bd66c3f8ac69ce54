// Stand-in for the outside stream-manager server that answers the viewer's HTTP stream query
// (POST /v3/channel/streams, a ChannelStreamsQueryRequest body, cid/sid headers): a small HTTP
// server on 127.0.0.1 that keeps the streams published per channel and answers each query with the
// channel's streams (an empty list for a channel nothing was published in), with the CDN lines
// published for them (the avp line layout: a play url per stream key). start() points the
// viewer kit at it through the stream.manager.host setting (cdn.StreamManagerHosts).
package standin

import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.protocol.nano.StreamCommon
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class StreamManagerStandIn {
    private val channels = ConcurrentHashMap<String, StreamCliMsg2CThunder.ChannelStreamInfo>()
    private val lines = ConcurrentHashMap<String, StreamCliMsg2CThunder.AvpInfoRes>()
    private var server: HttpServer? = null
    val requests = java.util.Collections.synchronizedList(mutableListOf<StreamCliMsg2CThunder.ChannelStreamsQueryRequest>())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    /**
     * Streams now published in channel cid/sid (replacing what was published there before), with
     * the CDN lines they are played from, if any.
     */
    fun publish(cid: String, sid: String, streams: StreamCliMsg2CThunder.ChannelStreamInfo,
                cdnLines: StreamCliMsg2CThunder.AvpInfoRes? = null) {
        channels["$cid/$sid"] = streams
        if (cdnLines != null) lines["$cid/$sid"] = cdnLines else lines.remove("$cid/$sid")
    }

    fun unpublish(cid: String, sid: String) {
        channels.remove("$cid/$sid")
        lines.remove("$cid/$sid")
    }

    fun start(): StreamManagerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/v3/channel/streams") { exchange -> handle(exchange) }
        http.start()
        server = http
        System.setProperty(SETTING, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(SETTING)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val request = try {
                MessageNano.mergeFrom(StreamCliMsg2CThunder.ChannelStreamsQueryRequest(), exchange.requestBody.readBytes())
            } catch (t: Throwable) {
                exchange.sendResponseHeaders(400, -1)
                return
            }
            requests += request
            val cid = exchange.requestHeaders.getFirst("cid") ?: request.header?.topStr ?: "0"
            val sid = exchange.requestHeaders.getFirst("sid") ?: request.header?.subStr ?: "0"
            val response = StreamCliMsg2CThunder.ChannelStreamsQueryResponse()
            response.header = request.header ?: StreamCommon.CommonExtInfo()
            response.resultCode = 0
            response.streamInfo = channels["$cid/$sid"] ?: StreamCliMsg2CThunder.ChannelStreamInfo()
            lines["$cid/$sid"]?.let { response.avpInfo = it }
            val bytes = MessageNano.toByteArray(response)
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        const val SETTING = "stream.manager.host"
    }
}

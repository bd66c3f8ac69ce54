// Stand-in for the outside signalling servers and the live services behind them (the channel
// session server, the live-publish and channel-binding services, the anchor stream and viewer
// config service, the link-mic (interconnect) service, the screen-text service, the beauty config
// service): a small HTTP server on 127.0.0.1 that the native signalling library's stand-in (stubs/native/
// yysignalsdk.c) carries the app's requests to, through the example.hosts.url setting.
//   POST /signal.example/connect          -> the service channel reports ready
//   POST /signal.example/request?mod&type -> the packet is answered as its server would
//     (mod 0, the login channel: the user-info service, which keeps user records; see onLogin)
// An answer is a run of events [mod u32][type u32][length u32][bytes], each one packet as the
// library hands it to YYSdk.onEvent. The server keeps the channels (members, channel properties,
// sub-channels, the mic queue), the users' info given at join, the lives started in them, the
// streams anchors publish, the link-mic invitations between channels, each channel's screen texts
// and beauty config; requests it does not serve get no answer.
package standin

import android.util.SparseArray
import app.event.ProtoMessages
import app.event.ProtocolEvents
import com.bratevik.api.base.ProtoResponse
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import protocol.ChannelResponses
import protocol.Packets
import protocol.SessEvent
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import java.io.ByteArrayOutputStream
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.Inflater

class LiveServerStandIn {

    /** A channel: who is in it, its properties (by key) and its mic queue, first uid on top. */
    class Channel(val sid: Long) {
        val members: MutableSet<Long> = ConcurrentHashMap.newKeySet()
        val properties = ConcurrentHashMap<Int, ByteArray>()
        val micQueue: MutableList<Long> = Collections.synchronizedList(mutableListOf())
        /** Its sub-channels' properties (256 name, 262 parent, ...), by sub-channel id. */
        val subChannels = ConcurrentHashMap<Long, Map<Int, ByteArray>>()
    }

    /** A live started in a channel. */
    class Live(val liveId: String, val sid: String, val ssid: String, @Volatile var title: String) {
        @Volatile var living = true
        val startedAt = System.currentTimeMillis()
    }

    /** An anchor's published streams in a channel, as its last start or heartbeat described them. */
    class Publish(val uid: Long, val topSid: String, val subSid: String, @Volatile var attrs: List<StreamAnchor2CThunder.StreamAttr>) {
        @Volatile var heartbeats = 0
    }

    val channels = ConcurrentHashMap<Long, Channel>()
    val lives = ConcurrentHashMap<String, Live>()
    val publishes = ConcurrentHashMap<Long, Publish>()
    /** Link-mic invitations, by the inviting channel ("sid/ssid"): the invited channel ("sid/ssid") and anchor. */
    val interconnects = ConcurrentHashMap<String, Pair<String, Long>>()
    /** The screen texts shown in each channel (by top sid), latest last. */
    val screenTexts = ConcurrentHashMap<String, MutableList<Lpfm2ClientScreentext.ScreenTextMsg>>()
    /** The beauty config each channel (by top sid) was given last, as sent: a query answers it back. */
    val beautyConfigs = ConcurrentHashMap<String, ByteArray>()
    /** What the app sent, one line each: "connect", "sess <packet>" or "svc <max>/<min>". */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** The service types the app subscribed to, in order. */
    val subscriptions: MutableList<Int> = Collections.synchronizedList(mutableListOf())

    /** Whether anchors publish high-quality audio (the config service's audio switch). */
    @Volatile var audioHq = false

    /** Each user's info (100 nick, ...), as the props of its last join gave it. */
    val joinInfo = ConcurrentHashMap<Long, Map<Int, ByteArray>>()

    /** The client's uid and nick, as the session server knows them from the login. */
    @Volatile var clientUid = 0L
    @Volatile var clientNick = ""

    private val liveSeq = AtomicLong(1000)
    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): LiveServerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/$HOST/") { exchange -> handle(exchange) }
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

    fun channel(sid: Long): Channel = channels.getOrPut(sid) { Channel(sid) }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            try {
                val path = exchange.requestURI.rawPath
                val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                    .associate { it.substringBefore('=') to it.substringAfter('=') }
                val body = exchange.requestBody.readBytes()
                val events = ByteArrayOutputStream()
                when (path) {
                    "/$HOST/connect" -> {
                        requests += "connect"
                        event(events, MOD_SVC, 4, svcState(2))
                    }
                    "/$HOST/request" -> {
                        val mod = query["mod"]?.toIntOrNull() ?: -1
                        when (mod) {
                            MOD_LOGIN -> onLogin(query["type"], body, events)
                            MOD_SESS -> onSession(body, events)
                            MOD_SVC -> when (query["type"]) {
                                "1" -> onService(body, events)
                                "2" -> subscriptions += In(body, 10).let { p -> List(p.i32()) { p.i32() } }
                                "4" -> onText(body, events)
                            }
                        }
                    }
                    else -> {
                        exchange.sendResponseHeaders(404, -1)
                        return
                    }
                }
                val bytes = events.toByteArray()
                exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
            } catch (e: Exception) {
                System.err.println("LiveServerStandIn: $e")
                exchange.sendResponseHeaders(500, -1)
            }
        }
    }

    // ------------------------------------------------------------------ service channel

    private fun svcState(state: Int): ByteArray = packet(4, Out().i32(4).i32(state).i32(0x0100007f).bytes())

    /** A ServiceDataRequest: the service data goes to the service its envelope names. */
    private fun onService(body: ByteArray, events: ByteArrayOutputStream) {
        val req = In(body, 10)
        val svcType = req.i32()
        val topSid = req.i32().toLong() and 0xffffffffL
        req.i32() // sub sid
        val data = req.bytes32()
        val env = In(data, 0)
        val max = env.u16()
        val min = env.u16()
        val props = HashMap<Int, String>()
        repeat(env.i32()) { props[env.u16()] = String(env.bytes16(), Charsets.UTF_8) }
        var payload = env.bytes16()
        var wide = false
        if (payload.isEmpty() && env.remaining() >= 8) {
            wide = true
            val zipped = env.i32() == 1
            env.i32()
            payload = env.bytes32()
            if (zipped) payload = inflate(payload)
        }
        requests += "svc $max/$min"
        val pushes = mutableListOf<Triple<Int, Int, ByteArray>>()
        val answer = serve(max, min, payload, pushes, topSid.toString()) ?: return
        event(events, MOD_SVC, 1, serviceData(svcType, max, min + 1, props[APP_DATA_KEY].orEmpty(), answer, wide))
        // what the service sends out on its own (no app data: a broadcast, not an answer)
        for ((pushMax, pushMin, bytes) in pushes) event(events, MOD_SVC, 1, serviceData(svcType, pushMax, pushMin, "", bytes, wide))
    }

    /** Service data as the service channel delivers it: the envelope of (max, min, app data, payload) in a group packet. */
    private fun serviceData(svcType: Int, max: Int, min: Int, appData: String, payload: ByteArray, wide: Boolean): ByteArray {
        val envelope = Out().u16(max).u16(min)
        envelope.i32(1).u16(APP_DATA_KEY).bytes16(appData.toByteArray())
        if (wide) {
            envelope.bytes16(ByteArray(0)).i32(0).i32(payload.size).bytes32(payload)
        } else if (payload.size <= 0xFFFF) {
            envelope.bytes16(payload)
        } else {
            envelope.bytes16(ByteArray(0)).bytes32(payload)
        }
        val group = Out().i32(1).i32(svcType).bytes32(envelope.bytes()).i32(1).i32((System.currentTimeMillis() / 1000).toInt())
            .bytes16(ByteArray(0))
        return packet(1, group.bytes())
    }

    /** The answer of the service behind (max, min), or null when nothing here serves it. */
    private fun serve(max: Int, min: Int, payload: ByteArray, pushes: MutableList<Triple<Int, Int, ByteArray>>, sid: String): ByteArray? = when (max) {
        SCREEN_TEXT_SERVICE -> when (min) {
            1 -> setScreenText(sid, MessageNano.mergeFrom(Lpfm2ClientScreentext.SetScreenTextReq(), payload), pushes)
            5 -> MessageNano.toByteArray(Lpfm2ClientScreentext.QueryScreenTextResp().apply {
                val req = MessageNano.mergeFrom(Lpfm2ClientScreentext.QueryScreenTextReq(), payload)
                baseResp = Lpfm2ClientScreentext.ScreenTextBaseResp().apply { timestamp = System.currentTimeMillis() }
                messages = screenTexts[req.roomId]?.toTypedArray() ?: emptyArray()
                traceId = req.traceId
            })
            else -> null
        }
        BEAUTY_CONFIG_SERVICE -> when (min) {
            1 -> beautyConfigs[sid] ?: ByteArray(0)
            3 -> ByteArray(0).also { beautyConfigs[sid] = payload }
            else -> null
        }
        CHANNEL_SERVICE -> when (min) {
            1 -> bindChannel(MessageNano.mergeFrom(Lpfm2ClientChannel.BindChannelReq(), payload))
            else -> null
        }
        LIVE_SERVICE -> when (min) {
            1 -> startLive(MessageNano.mergeFrom(Lpfm2ClientLivepublish.StartLiveReq(), payload))
            3 -> endLive(MessageNano.mergeFrom(Lpfm2ClientLivepublish.EndLiveReq(), payload), pushes)
            5 -> MessageNano.toByteArray(Lpfm2ClientLivepublish.CheckLivePermissionResp().apply { baseResp = ok() })
            9 -> prepareStartLiveData(MessageNano.mergeFrom(Lpfm2ClientLivepublish.PrepareStartLiveDataReq(), payload))
            11 -> setLivingTitle(MessageNano.mergeFrom(Lpfm2ClientLivepublish.SetLivingTitleReq(), payload))
            else -> null
        }
        INTERCONNECT_SERVICE -> when (min) {
            1 -> invite(MessageNano.mergeFrom(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq(), payload))
            15 -> closeInterconnect(MessageNano.mergeFrom(Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq(), payload))
            else -> null
        }
        STREAM_SERVICE -> when (min) {
            51, 61 -> streamConfig(MessageNano.mergeFrom(StreamAnchor2CThunder.GetStreamConfigReq(), payload))
            53 -> startStream(MessageNano.mergeFrom(StreamAnchor2CThunder.StartStreamReq(), payload))
            55 -> stopStream(MessageNano.mergeFrom(StreamAnchor2CThunder.StopStreamReq(), payload))
            57 -> streamHeartbeat(MessageNano.mergeFrom(StreamAnchor2CThunder.StreamHeartBeatReq(), payload))
            else -> null
        }
        else -> null
    }

    private fun ok(): Lpfm2ClientBase.BaseResp = Lpfm2ClientBase.BaseResp().apply {
        errorCode = 0
        errorMessage = ""
        serverTime = System.currentTimeMillis()
        traceId = "standin-${liveSeq.get()}"
    }

    private fun refused(code: Int, message: String): Lpfm2ClientBase.BaseResp = ok().apply {
        errorCode = code
        errorMessage = message
    }

    private fun invite(req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq): ByteArray {
        val invited = interconnects.putIfAbsent("${req.inviterSid}/${req.inviterSsid}", "${req.inviteeSid}/${req.inviteeSsid}" to req.inviteeUid)
        return MessageNano.toByteArray(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp().apply {
            baseResp = if (invited == null) ok() else refused(409, "channel ${req.inviterSid} already invited ${invited.first}")
        })
    }

    private fun closeInterconnect(req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq): ByteArray {
        val closed = interconnects.remove("${req.sid}/${req.ssid}")
        return MessageNano.toByteArray(Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp().apply {
            baseResp = if (closed != null) ok() else refused(404, "no link-mic in channel ${req.sid}")
        })
    }

    /** The texts are shown in the sender's channel at once and told to everyone in it. */
    private fun setScreenText(sid: String, req: Lpfm2ClientScreentext.SetScreenTextReq, pushes: MutableList<Triple<Int, Int, ByteArray>>): ByteArray {
        val shown = req.texts.map { text ->
            Lpfm2ClientScreentext.ScreenTextMsg().apply {
                content = text.value
                senderId = clientUid.toString()
                extra = text.key
                timestamp = System.currentTimeMillis()
            }
        }
        val all = screenTexts.getOrPut(sid) { Collections.synchronizedList(mutableListOf()) }.apply { addAll(shown) }
        pushes += Triple(SCREEN_TEXT_SERVICE, SCREEN_TEXT_BROADCAST, MessageNano.toByteArray(Lpfm2ClientScreentext.ScreenTextBroadcast().apply {
            roomId = sid
            messages = all.toTypedArray()
        }))
        return MessageNano.toByteArray(Lpfm2ClientScreentext.SetScreenTextResp().apply {
            baseResp = Lpfm2ClientScreentext.ScreenTextBaseResp().apply { timestamp = System.currentTimeMillis() }
            statuses = req.texts.map { text -> Lpfm2ClientScreentext.ScreenTextStatus().apply { key = text.key } }.toTypedArray()
            traceId = req.traceId
        })
    }

    private fun bindChannel(req: Lpfm2ClientChannel.BindChannelReq): ByteArray =
        MessageNano.toByteArray(Lpfm2ClientChannel.BindChannelResp().apply { baseResp = ok() })

    /** The request names the channel in title (sid) and category (sub sid); one live a channel. */
    private fun startLive(req: Lpfm2ClientLivepublish.StartLiveReq): ByteArray {
        val resp = Lpfm2ClientLivepublish.StartLiveResp()
        val sid = req.title.orEmpty()
        if (sid.toLongOrNull()?.takeIf { it > 0 } == null) {
            resp.baseResp = refused(7, "invalid sid")
        } else {
            val current = lives.values.firstOrNull { it.sid == sid && it.living }
            val live = current ?: Live("live-${liveSeq.incrementAndGet()}", sid, req.category.orEmpty(), req.subCategory.orEmpty())
                .also { lives[it.liveId] = it }
            resp.baseResp = ok()
            resp.pushUrl = live.liveId
            resp.roomId = sid
            resp.channelId = live.ssid
            resp.status = 1
            resp.extras = hashMapOf("streamToken" to "token-${live.liveId}")
            resp.specialParam = Lpfm2ClientLivepublish.YyStartLiveSpecialParam()
        }
        return MessageNano.toByteArray(resp)
    }

    /**
     * Ends the live of the channel the request names (channelId = sid) and tells the channel it ended;
     * refused when none is on.
     */
    private fun endLive(req: Lpfm2ClientLivepublish.EndLiveReq, pushes: MutableList<Triple<Int, Int, ByteArray>>): ByteArray {
        val live = lives.values.firstOrNull { it.sid == req.channelId && it.living }
        if (live != null) {
            live.living = false
            pushes += Triple(LIVE_SERVICE, END_LIVE_BROADCAST, MessageNano.toByteArray(Lpfm2ClientLivepublish.EndLiveBroadcast().apply {
                channelName = live.sid
                title = live.title
                duration = (System.currentTimeMillis() - live.startedAt) / 1000
                endReason = 0
            }))
        }
        val resp = Lpfm2ClientLivepublish.EndLiveResp()
        resp.baseResp = if (live != null) ok() else refused(404, "no live in channel ${req.channelId}")
        return MessageNano.toByteArray(resp)
    }

    private fun prepareStartLiveData(req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): ByteArray {
        val resp = Lpfm2ClientLivepublish.PrepareStartLiveDataResp()
        resp.baseResp = ok()
        val live = lives.values.lastOrNull { it.living }
        resp.title = live?.title.orEmpty()
        resp.liveTitle = live?.title.orEmpty()
        resp.hasPermission = true
        return MessageNano.toByteArray(resp)
    }

    private fun setLivingTitle(req: Lpfm2ClientLivepublish.SetLivingTitleReq): ByteArray {
        val live = lives.values.lastOrNull { it.living }
        live?.title = req.title.orEmpty()
        val resp = Lpfm2ClientLivepublish.SetLivingTitleResp()
        resp.baseResp = if (live != null) ok() else refused(404, "not living")
        resp.title = live?.title.orEmpty()
        resp.subtitle = req.subtitle.orEmpty()
        return MessageNano.toByteArray(resp)
    }

    /**
     * The stream config, by the keys asked for: the stream names of the anchor in its channel,
     * the audio high-quality switch, the video quality ladder by live type and the viewer's player
     * config; any other key is empty.
     */
    private fun streamConfig(req: StreamAnchor2CThunder.GetStreamConfigReq): ByteArray {
        val info = req.commonExtInfo
        val uid = info?.seq ?: 0L
        val room = info?.topStr.orEmpty()
        val config = HashMap<String, String>()
        for (tag in req.tags.orEmpty().filterNotNull()) {
            config[tag] = when {
                tag.endsWith("anchor_stream_thd") ->
                    "{\"stream\":{\"default\":[{\"type\":2,\"stream_name\":\"v-$room-$uid\"}," +
                        "{\"type\":1,\"stream_name\":\"a-$room-$uid\",\"stream_group\":\"g-$room\"}]}}"
                tag.endsWith("audio_hq_thd") -> "{\"audio_hq\":{\"is_hq\":$audioHq}}"
                tag.endsWith("live_config_thd") -> LIVE_CONFIG
                tag.endsWith("vodplayer_config_thd") -> VOD_PLAYER_CONFIG
                else -> "{}"
            }
        }
        return MessageNano.toByteArray(StreamAnchor2CThunder.GetStreamConfigResp().apply {
            commonExtInfo = info
            resultCode = 0
            this.config = config
        })
    }

    private fun startStream(req: StreamAnchor2CThunder.StartStreamReq): ByteArray {
        val info = req.commonExtInfo
        val uid = info?.seq ?: 0L
        publishes[uid] = Publish(uid, info?.topStr.orEmpty(), info?.subStr.orEmpty(), req.streamAttrs.orEmpty().toList())
        return MessageNano.toByteArray(StreamAnchor2CThunder.StartStreamResp().apply { commonExtInfo = info; resultCode = 0 })
    }

    private fun streamHeartbeat(req: StreamAnchor2CThunder.StreamHeartBeatReq): ByteArray {
        val info = req.commonExtInfo
        val publish = publishes[info?.seq ?: 0L]
        publish?.let {
            it.attrs = req.streamAttrs.orEmpty().toList()
            it.heartbeats++
        }
        return MessageNano.toByteArray(StreamAnchor2CThunder.StreamHeartBeatResp().apply {
            commonExtInfo = info
            resultCode = if (publish != null) 0 else 1
        })
    }

    /** Stops the streams of the types the request lists (all when it lists none); the anchor is gone with its last stream. */
    private fun stopStream(req: StreamAnchor2CThunder.StopStreamReq): ByteArray {
        val info = req.commonExtInfo
        val uid = info?.seq ?: 0L
        val publish = publishes[uid]
        if (publish != null) {
            val types = req.infos.orEmpty().mapNotNull { it.header?.type }.toSet()
            publish.attrs = if (types.isEmpty()) emptyList() else publish.attrs.filter { it.thunderStream?.thunderType !in types }
            if (publish.attrs.isEmpty()) publishes.remove(uid)
        }
        return MessageNano.toByteArray(StreamAnchor2CThunder.StopStreamResp().apply {
            commonExtInfo = info
            resultCode = if (publish != null) 0 else 1
        })
    }

    /**
     * A public text (MultiPayloadRequest) for a channel: the sender gets the send result and every
     * member the text; refused (status 3) for someone not in the channel. The text is UTF-16LE when
     * its byte count is twice its length, else UTF-8.
     */
    private fun onText(body: ByteArray, events: ByteArrayOutputStream) {
        val req = In(body, 10)
        req.i32() // svc type
        val sid = req.i32().toLong() and 0xffffffffL
        val subSid = req.i32().toLong() and 0xffffffffL
        val length = req.i32()
        val data = req.bytes32()
        val text = String(data, if (data.size == length * 2 && length > 0) Charsets.UTF_16LE else Charsets.UTF_8)
        val props = SparseArray<ByteArray>()
        repeat(req.i32()) { props.put(req.u16(), req.bytes16()) }
        repeat(req.i32()) { props.put(req.i32(), req.bytes16()) }
        val ctx = req.string()
        requests += "text $sid"
        val channel = channels[sid]
        val inChannel = channel != null && clientUid in channel.members
        val now = System.currentTimeMillis() / 1000
        sessEvent(events, SessEvent.SessInfo().apply {
            eventType = 10030
            label = ctx
            rootSid = sid
            this.subSid = subSid
            this.sid = subSid
            uid = clientUid
            startTime = now
            endTime = now
            status = if (inChannel) 0 else NOT_IN_CHANNEL
            infos = SessEvent.InfoHolder().apply { values = SparseArray<ByteArray>().apply { put(6, text.toByteArray()) } }
        })
        if (inChannel) {
            sessEvent(events, SessEvent.UserInfo().apply {
                eventType = 3
                label = ""
                rootSid = sid
                this.subSid = subSid
                this.sid = subSid
                uid = clientUid
                uuid = ""
                nick = clientNick
                this.text = text
                stamp = now
                bdMCastId = ""
                extInfoMap = props
                extProps = SparseArray()
            })
        }
    }

    // ------------------------------------------------------------------ login channel: user info

    /** The user-info service's records: each user's fields (name -> value), by uid. */
    val users = ConcurrentHashMap<Long, MutableMap<String, ByteArray>>()

    /** The names of the fields a change request gives by number (81: the nickname). */
    private val userFieldNames = mapOf(81 to "nick")

    /**
     * The user-info service: a BatchMessage asks for fields (by name) of some uids and is answered with a
     * MapListEvent holding, for each uid the service keeps, the asked fields it has (all, when none are
     * named; an unknown uid gets no entry); a MapMessage changes fields of the client's own record and is
     * answered with a SparseEvent of result 0. Each answer carries back the request's context.
     */
    private fun onLogin(type: String?, body: ByteArray, events: ByteArrayOutputStream) {
        val p = In(body, 10)
        when (type?.toIntOrNull()) {
            ProtoMessages.MessageType.BATCH_MESSAGE -> {
                p.read(Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!) // enabled
                val uids = p.read(LongArray::class.java, LongArray::class.java) as List<*>
                val fields = List(p.i32()) { p.string() }
                p.string() // context key
                val ctx = p.string()
                val found = uids.mapNotNull { users[it] }
                val out = Out().bytes16(ByteArray(0)).bytes16(ctx.toByteArray()).i32(0).i32(found.size)
                for (user in found) {
                    val asked = if (fields.isEmpty()) user.keys.toList() else fields.filter { it in user }
                    out.i32(asked.size)
                    asked.forEach { out.bytes16(it.toByteArray()).bytes16(user.getValue(it)) }
                }
                event(events, MOD_LOGIN, ProtocolEvents.EventIds.EVENT_15, packet(ProtocolEvents.EventIds.EVENT_15, out.i32(0).bytes()))
            }
            ProtoMessages.MessageType.MAP_MESSAGE -> {
                val changed = HashMap<String, ByteArray>()
                repeat(p.i32()) {
                    val key = p.u16().toShort().toInt()
                    changed[userFieldNames[key] ?: "$key"] = p.bytes16()
                }
                repeat(p.i32()) { changed[p.string()] = p.bytes16() }
                p.string() // context key
                val ctx = p.string()
                users.getOrPut(clientUid) { ConcurrentHashMap() }.putAll(changed)
                changed["nick"]?.let { clientNick = String(it) }
                val out = Out().bytes16(ByteArray(0)).bytes16(ctx.toByteArray()).i32(0).bytes16(ByteArray(0)).bytes16(ByteArray(0)).i32(0)
                event(events, MOD_LOGIN, ProtocolEvents.EventIds.EVENT_16, packet(ProtocolEvents.EventIds.EVENT_16, out.bytes()))
            }
        }
    }

    // ------------------------------------------------------------------ session channel

    /** A session packet: decoded by the fields of its Packets class, answered as the session server would. */
    private fun onSession(body: ByteArray, events: ByteArrayOutputStream) {
        val uri = In(body, 4).i32()
        val type = packetTypes[uri] ?: return
        val p = In(body, 10)
        val ctx = p.string()
        p.string() // extraRaw
        val extras = HashMap<Int, ByteArray>()
        repeat(p.i32()) { extras[p.i32()] = p.bytes32() }
        val fields = HashMap<String, Any?>()
        readFields(p, type, fields)
        requests += "sess ${type.simpleName}"
        when (type) {
            Packets.JoinPacket::class.java -> {
                val topSid = fields["topSid"] as Long
                val subSid = fields["subSid"] as Long
                channel(topSid).members += clientUid
                joinInfo[clientUid] = extras
                sessEvent(events, SessEvent.JoinRes().apply {
                    eventType = 10001
                    label = ctx
                    rootSid = topSid
                    this.subSid = subSid
                    sid = fields["sid"] as Long
                    success = true
                    rootSid2 = topSid
                    subSid2 = subSid
                    sidMid = topSid
                    errorInfo = ""
                    this.ctx = ctx
                })
            }
            // the channel's leave, and the session's own leave when it moves on
            Packets.SidPacket::class.java, Packets.SubscribePacket::class.java -> channels[fields["sid"] as Long]?.let {
                it.members -= clientUid
                it.micQueue.remove(clientUid)
            }
            Packets.SparseBytesPacket::class.java -> {
                val sid = fields["sid"] as Long
                val inChannel = clientUid in channel(sid).members
                if (inChannel) channel(sid).properties.putAll(extras)
                sessEvent(events, operResult(ctx, sid, if (inChannel) 0 else NOT_IN_CHANNEL))
            }
            Packets.UidTimeStatePacket::class.java -> {
                val sid = fields["topSid"] as Long
                val uid = fields["uid"] as Long
                val channel = channel(sid)
                val inChannel = clientUid in channel.members
                if (inChannel) {
                    synchronized(channel.micQueue) {
                        channel.micQueue.remove(uid)
                        channel.micQueue.add(0, uid)
                    }
                }
                sessEvent(events, operResult(ctx, sid, if (inChannel) 0 else NOT_IN_CHANNEL))
            }
            Packets.StateFivePacket::class.java -> sessEvent(events, micQueue(ctx, fields["topSid"] as Long))
            Packets.UidStateCPacket::class.java -> micMoveTop(ctx, fields["topSid"] as Long, fields["uid"] as Long, events)
            Packets.QueryUserInfoPacket::class.java -> sessEvent(events, userInfo(ctx, fields["subSid"] as Long, (fields["uids"] as List<*>).map { it as Long }))
            Packets.SidsQueryPacket::class.java -> sessEvent(events, subChannelInfo(ctx, fields))
        }
    }

    /** The channel's mic queue (inner type 4), first uid on top; an empty ctx tells it to the channel. */
    private fun micQueue(ctx: String, sid: Long) = ChannelResponses.MicQueueListResp().apply {
        eventType = 10002
        label = ctx
        rootSid = sid
        this.sid = sid
        eventId = 4
        note = ArrayList(channel(sid).micQueue)
    }

    /** A queued uid goes to the top (for someone in the channel), and the channel is told the new queue. */
    private fun micMoveTop(ctx: String, sid: Long, uid: Long, events: ByteArrayOutputStream) {
        val channel = channel(sid)
        val inChannel = clientUid in channel.members
        if (inChannel) {
            synchronized(channel.micQueue) {
                if (channel.micQueue.remove(uid)) channel.micQueue.add(0, uid)
            }
        }
        sessEvent(events, operResult(ctx, sid, if (inChannel) 0 else NOT_IN_CHANNEL))
        if (inChannel) sessEvent(events, micQueue("", sid))
    }

    /** The info of the asked users the server knows: uid (1) and what their joins gave, by key. */
    private fun userInfo(ctx: String, sid: Long, uids: List<Long>) = SessEvent.SessInfoItemsEvent().apply {
        eventType = 10012
        label = ctx
        rootSid = sid
        this.sid = sid
        items = uids.mapNotNull { uid ->
            joinInfo[uid]?.let { info ->
                SessEvent.SessInfoItem().apply {
                    intValues = hashMapOf(1 to uid)
                    byteValues = SparseArray<ByteArray>().apply { info.forEach { (key, value) -> put(key, value) } }
                }
            }
        }.toTypedArray()
    }

    /** The asked sub-channels (or all), each its id (257) and its properties of the asked keys (or all). */
    private fun subChannelInfo(ctx: String, fields: Map<String, Any?>) = SessEvent.ExtInfoArrayEvent().apply {
        val topSid = fields["topSid"] as Long
        val sids = (fields["sids"] as List<*>).map { it as Long }
        val keys = (fields["keys"] as List<*>).map { (it as Short).toInt() }
        eventType = 10015
        label = ctx
        rootSid = topSid
        sid = topSid
        infos = channel(topSid).subChannels.filterKeys { fields["all"] == true || it in sids }.map { (subSid, props) ->
            SessEvent.ExtInfo().apply {
                values = SparseArray<ByteArray>().apply {
                    props.filterKeys { keys.isEmpty() || it in keys }.forEach { (key, value) -> put(key, value) }
                    put(257, subSid.toString().toByteArray())
                }
            }
        }.toTypedArray()
    }

    private fun operResult(ctx: String, sid: Long, code: Int) = SessEvent.SessInfoExtEvent().apply {
        eventType = 10052
        label = ctx
        rootSid = sid
        this.sid = sid
        resultCode = code
        flags10 = code
        timeA = System.currentTimeMillis() / 1000
    }

    /** The session packet classes by the uri each one's constructor gives it. */
    private val packetTypes: Map<Int, Class<*>> by lazy {
        Packets::class.java.declaredClasses
            .filter { Packets.BasePacket::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
            .mapNotNull { type ->
                val constructor = type.constructors.minByOrNull { it.parameterCount } ?: return@mapNotNull null
                val args = constructor.parameterTypes.map { defaultOf(it) }.toTypedArray()
                val packet = constructor.newInstance(*args) as Packets.BasePacket
                packet.commandId to type
            }.toMap()
    }

    private fun defaultOf(type: Class<*>): Any? = when (type) {
        Long::class.javaPrimitiveType -> 0L
        Int::class.javaPrimitiveType -> 0
        Short::class.javaPrimitiveType -> 0.toShort()
        Byte::class.javaPrimitiveType -> 0.toByte()
        Boolean::class.javaPrimitiveType -> false
        else -> null
    }

    private fun readFields(p: In, type: Class<*>, into: MutableMap<String, Any?>) {
        if (type == Packets.BasePacket::class.java || type == Any::class.java) return
        readFields(p, type.superclass, into)
        val fields = type.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
            .sortedBy { it.name }
        for (f in fields) into[f.name] = p.read(f.type, f.genericType)
    }

    private fun sessEvent(events: ByteArrayOutputStream, e: SessEvent.BaseEvent) {
        val out = Out()
        writeFields(out, e, e.javaClass)
        event(events, MOD_SESS, e.eventType, packet(e.eventType, out.bytes()))
    }

    /** The event's public fields, base class first, each class's in name order (SessEvent's form). */
    private fun writeFields(out: Out, target: Any, type: Class<*>) {
        if (type == ProtoResponse::class.java || type == Any::class.java) return
        writeFields(out, target, type.superclass)
        val fields = type.declaredFields.filter {
            Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers)
        }.sortedBy { it.name }
        for (f in fields) out.write(f.type, f.genericType, f.get(target))
    }

    // ------------------------------------------------------------------ wire

    private fun packet(uri: Int, body: ByteArray): ByteArray =
        ByteBuffer.allocate(10 + body.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(10 + body.size).putInt(uri).putShort(0xc8.toShort()).put(body).array()

    private fun event(events: ByteArrayOutputStream, mod: Int, type: Int, bytes: ByteArray) {
        events.write(Out().i32(mod).i32(type).i32(bytes.size).bytes())
        events.write(bytes)
    }

    private fun inflate(bytes: ByteArray): ByteArray {
        val inflater = Inflater()
        inflater.setInput(bytes)
        val out = ByteArrayOutputStream()
        val buf = ByteArray(1024)
        while (!inflater.finished()) {
            val n = inflater.inflate(buf)
            if (n == 0 && inflater.needsInput()) break
            out.write(buf, 0, n)
        }
        inflater.end()
        return out.toByteArray()
    }

    private class Out {
        private val buf = ByteArrayOutputStream()
        private fun le(value: Long, size: Int) = apply { for (i in 0 until size) buf.write((value shr (8 * i)).toInt() and 0xff) }
        fun u8(v: Int) = le(v.toLong(), 1)
        fun u16(v: Int) = le(v.toLong(), 2)
        fun i32(v: Int) = le(v.toLong(), 4)
        fun i64(v: Long) = le(v, 8)
        fun bytes16(b: ByteArray) = u16(b.size).also { buf.write(b) }
        fun bytes32(b: ByteArray) = i32(b.size).also { buf.write(b) }
        fun bytes(): ByteArray = buf.toByteArray()

        fun write(type: Class<*>, generic: Type, value: Any?) {
            when {
                type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> u8(if (value == true) 1 else 0)
                type == Byte::class.javaPrimitiveType || type == Byte::class.javaObjectType -> u8(((value as Byte?) ?: 0).toInt())
                type == Short::class.javaPrimitiveType || type == Short::class.javaObjectType -> u16(((value as Short?) ?: 0).toInt())
                type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> i32((value as Int?) ?: 0)
                type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> i64((value as Long?) ?: 0L)
                type == String::class.java -> bytes16(((value as String?) ?: "").toByteArray())
                type == ByteArray::class.java -> bytes32((value as ByteArray?) ?: ByteArray(0))
                type.isArray -> {
                    val n = if (value == null) 0 else java.lang.reflect.Array.getLength(value)
                    i32(n)
                    for (i in 0 until n) write(type.componentType, type.componentType, java.lang.reflect.Array.get(value, i))
                }
                List::class.java.isAssignableFrom(type) -> {
                    val list = (value as List<*>?).orEmpty()
                    val item = argOf(generic, 0)
                    i32(list.size)
                    list.forEach { write(rawOf(item), item, it) }
                }
                Map::class.java.isAssignableFrom(type) -> {
                    val map = (value as Map<*, *>?).orEmpty()
                    val k = argOf(generic, 0)
                    val v = argOf(generic, 1)
                    i32(map.size)
                    map.forEach { (key, item) -> write(rawOf(k), k, key); write(rawOf(v), v, item) }
                }
                type == SparseArray::class.java -> {
                    val sa = value as SparseArray<*>?
                    val v = argOf(generic, 0)
                    i32(sa?.size() ?: 0)
                    for (i in 0 until (sa?.size() ?: 0)) { i32(sa!!.keyAt(i)); write(rawOf(v), v, sa.valueAt(i)) }
                }
                else -> {
                    // a nested value: its own public fields, in name order
                    val fields = type.declaredFields.filter {
                        Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers)
                    }.sortedBy { it.name }
                    for (f in fields) write(f.type, f.genericType, value?.let { f.get(it) })
                }
            }
        }
    }

    private class In(private val data: ByteArray, offset: Int) {
        private val buf: ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).also { it.position(offset) }
        fun remaining() = buf.remaining()
        fun u16() = buf.short.toInt() and 0xffff
        fun i32() = buf.int
        fun bytes16() = ByteArray(u16()).also { buf.get(it) }
        fun bytes32() = ByteArray(i32()).also { buf.get(it) }
        fun string() = String(bytes16(), Charsets.UTF_8)

        fun read(type: Class<*>, generic: Type): Any? = when {
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> buf.get().toInt() != 0
            type == Byte::class.javaPrimitiveType || type == Byte::class.javaObjectType -> buf.get()
            type == Short::class.javaPrimitiveType || type == Short::class.javaObjectType -> buf.short
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> buf.int
            type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> buf.long
            type == String::class.java -> string()
            type == ByteArray::class.java -> bytes32()
            type.isArray -> List(i32()) { read(type.componentType, type.componentType) }
            List::class.java.isAssignableFrom(type) -> argOf(generic, 0).let { item -> List(i32()) { read(rawOf(item), item) } }
            Map::class.java.isAssignableFrom(type) -> {
                val k = argOf(generic, 0)
                val v = argOf(generic, 1)
                (0 until i32()).associate { read(rawOf(k), k) to read(rawOf(v), v) }
            }
            type == SparseArray::class.java -> argOf(generic, 0).let { v -> (0 until i32()).associate { i32() to read(rawOf(v), v) } }
            else -> type.declaredFields.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
                .sortedBy { it.name }.associate { it.name to read(it.type, it.genericType) }
        }
    }

    companion object {
        const val SETTING = "example.hosts.url"
        const val HOST = "signal.example"
        const val MOD_LOGIN = 0
        const val MOD_SESS = 1
        const val MOD_SVC = 4
        const val CHANNEL_SERVICE = 1022
        const val LIVE_SERVICE = 1018
        const val STREAM_SERVICE = 9700
        const val INTERCONNECT_SERVICE = 1019
        const val SCREEN_TEXT_SERVICE = 2021
        const val SCREEN_TEXT_BROADCAST = 1001
        const val BEAUTY_CONFIG_SERVICE = 2024
        const val END_LIVE_BROADCAST = 1003
        /** The anchors' video quality ladder: one 960x544 step for a plain live, two for a 1v1. */
        private const val LIVE_CONFIG = "{\"thunder_anchor\":{\"livetype_map\":{\"0\":\"single\",\"8017\":\"base_1v1\"}," +
            "\"live_config\":{\"single\":[{\"key\":2,\"isDefault\":1,\"width\":544,\"height\":960,\"codeRate\":1300," +
            "\"currate\":1300,\"frameRate\":15,\"maxrate\":1300,\"thunder_pubmode\":1,\"thunder_playtype\":0,\"gear\":2,\"name\":\"HD\"}]," +
            "\"base_1v1\":[{\"key\":1,\"width\":368,\"height\":640,\"codeRate\":600,\"currate\":600,\"frameRate\":15," +
            "\"maxrate\":600,\"thunder_pubmode\":101,\"thunder_playtype\":1,\"gear\":1,\"name\":\"SD\"},{\"key\":2,\"isDefault\":1," +
            "\"width\":528,\"height\":960,\"codeRate\":1000,\"currate\":1000,\"frameRate\":24,\"maxrate\":1000,\"thunder_pubmode\":101," +
            "\"thunder_playtype\":1,\"gear\":2,\"name\":\"HD\"}]}}}"
        /** The viewers' player config: the CDN hosts to resolve ahead and the player's settings. */
        private const val VOD_PLAYER_CONFIG = "{\"hosts_prefetch\":{\"hosts\":[\"flv.live.example\"]}," +
            "\"player_env\":{\"live_min_jitter_buffer\":\"200\",\"test\":\"false\",\"video_cut\":1},\"quic\":{\"isQuic\":false}}"
        const val APP_DATA_KEY = 5
        /** The session server's answer to a channel operation from someone not in the channel. */
        const val NOT_IN_CHANNEL = 3

        private fun argOf(generic: Type, index: Int): Type =
            (generic as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java

        private fun rawOf(type: Type): Class<*> = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            else -> Any::class.java
        }
    }
}

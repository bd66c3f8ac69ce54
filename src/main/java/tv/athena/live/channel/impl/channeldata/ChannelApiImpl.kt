/*
 * Implements the channel API on top of a SignalLauncher: requests such as join, leave, sub-channel
 * change, queries and admin actions go out as packets, and broadcast callbacks turn server events
 * into event args for every registered PluginEventListener. attach stores the launcher and
 * registers each broadcast callback under a numeric id; release undoes that and nulls the
 * launcher. Because every call goes through signalLauncher?., anything called before attach or
 * after release sends nothing, and its callback never fires. Join, sub-channel change, drag and
 * leave results update the shared state held here: currentChannelInfo, the joining ids, the join
 * status and the user cache. Listeners read that state back through the getters.
 */
package tv.athena.live.channel.impl.channeldata

import android.util.LongSparseArray
import request.ChannelRequests
import app.channel.event.ChannelEventParseUtil
import app.channel.event.CloneUtil
import com.garvato.core.channel.ChannelAdminListInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelLoginUserPowerInfo
import com.garvato.core.channel.ChannelUserInfo
import com.bratevik.api.base.ProtoResponse
import app.channel.event2.ChangeUserRoleEventArgs
import app.channel.event2.ChannelDataBytesEventArgs
import app.channel.event2.ChannelDataEventArgs
import app.channel.event2.ChannelNickEventArgs
import app.channel.event2.ChannelIdsEventArgs
import app.channel.event2.ChannelInfoEventArgs
import app.channel.event2.ChannelInfoListEventArgs
import app.channel.event2.ItemListEventArgs
import app.channel.event2.NameHolder
import app.channel.event2.ChannelJoinResultEventArgs
import app.channel.event2.ChannelModeEventArgs
import app.channel.event2.ChannelNameHolder
import app.channel.event2.ChannelSidPair
import app.channel.event2.ChannelSlotRange
import app.channel.event2.ChannelStateEventArgs
import app.channel.event2.CommonAuthEventArgs
import app.channel.event2.QueryUserStructEventArgs
import app.channel.event2.ReportTimeoutInfo
import app.channel.event2.SubChannelAdminListEventArgs
import app.channel.event2.UserProfileInfoEventArgs
import app.channel.event2.UserRoleChangeEventArgs
import app.channel.event2.UserStructListEventArgs
import event.PluginEventListener
import logging.LogRegistry as Logger2
import app.event.ProtoMessages
import app.event.ProtocolEvents
import protocol.Packets
import protocol.SessEvent
import app.proto.EventProtocol
import app.network.NetworkConfig.ChannelSessionState
import athena.channel.callback.ChannelEventCallback
import athena.channel.callback.RequestCallbackHandler
import app.text.SvcEvent
import app.text.ProtocolRequests
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.api.IChannelApi
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.api.JoinStatus
import tv.athena.live.channel.api.ReqNewAsidResult
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.impl.ChannelFuncApi
import tv.athena.live.channel.impl.IChannelStatusBridge
import tv.athena.live.channel.impl.IHostAbility
import cache.ChannelUserInfoCache
import java.nio.charset.Charset
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.text.Charsets.UTF_8

/**
 * 频道接口实现
 *
 * @see ChannelDataProcessor 部分业务逻辑
 */
internal class ChannelApiImpl(private val statusBridge: IChannelStatusBridge) : ChannelFuncApi(), IChannelApi,
    ChannelContext {

    /**
     * Set in attach and nulled in release. Every send, register and unregister uses a safe call on
     * it, so when it is null those calls are silently skipped.
     */
    private var signalLauncher: SignalLauncher? = null

    /**
     * Only written by setOnTotalLineCount and read by getOnTotalLineCount; nothing in this class
     * computes it.
     */
    private var totalLineCount: Int = 0

    /**
     * setSubOnlineCountMap replaces this with the caller's own map object, so resetCacheData's
     * clear() empties that same map.
     */
    private var subOnlineCounts: TreeMap<Long, Int> = TreeMap()

    //频道相关缓存数据
    private var inChannel: Boolean = false
    /**
     * Holds the top sid of the join in progress or in effect. join sets it, changeJoinSuccess
     * overwrites it, and resetCacheData(true) zeroes it. leave() passes it to doLeave, and the
     * miss-context handler uses it as a filter while it is nonzero.
     */
    private var joiningSid: Long = 0
    /**
     * Sub-channel counterpart of joiningSid. Unlike joiningSid, it is zeroed by both forms of
     * resetCacheData, including the drag path.
     */
    private var joiningSubSid: Long = 0
    /**
     * Written by setOwnerUid and reset to 0 by resetCacheData on leave and on drag.
     */
    private var sitOwner = 0L
    /**
     * Token returned by sendRequestWithClassName for the pending join. removeJoinReqTimeoutTick
     * passes it to cancelRequest and then nulls it, while doLeave only nulls it.
     */
    private var joinReqTimeoutTick: String? = null
    /**
     * Moves to JOINING when join sends its packet. It becomes JOINED on a successful JoinRes, or
     * when join short-circuits for the same channel. It returns to UN_JOIN on request failure,
     * multi-kick, report timeout and leave.
     */
    private var currentJoinStatus: JoinStatus = JoinStatus.UN_JOIN
    // 当前的频道信息，包括 sid、subSid、频道类型等。
    private val currentChannelInfo: ChannelInfo = ChannelInfo()
    // 上一个频道的信息，用于记录用户从前一个频道离开后，该频道的详情。
    private var previousChannelInfo: ChannelInfo = ChannelInfo()
    //频道管理员
    private val adminListInfo: ChannelAdminListInfo = ChannelAdminListInfo()
    //登录用户权限信息
    private val loginUserPowerInfo = ChannelLoginUserPowerInfo()
    //频道内用户信息缓存
    private val channelUserCache: ChannelUserInfoCache<ChannelUserInfo> =
        ChannelUserInfoCache()
    //禁言用户的 Uid，用于在频道中管理被禁言的用户列表。
    private val forbiddenUids = ArrayList<Long>()
    //私有变量，存储各种事件监听器，负责管理频道相关事件的回调。
    private val eventHandlers = CopyOnWriteArrayList<PluginEventListener>()

    //频道用户信息广播
    private val queryUserInfoCallback = object : ChannelEventCallback<SessEvent.SessInfoItemsEvent>() {
        // handleSessUserInfo merges the parsed users into channelUserCache before listeners are
        // called, so a listener that reads getCurrentChannelUserListInfo already sees the new
        // entries.
        override fun dispatch(et: SessEvent.SessInfoItemsEvent) {
            Logger2.info(TAG, "queryUserInfoCallback: handler size = ${eventHandlers.size}")
            val eventArgs = handleSessUserInfo(et)
            Logger2.info(TAG, "queryUserInfoCallback : eventArgs = $eventArgs")
            eventHandlers.forEach { it.onQueryUserStruct(eventArgs) }
        }
    }

    //踢到子频道
    private val kickToSubChannelCallback = object : ChannelEventCallback<SessEvent.KickoffEvent>() {
        // A null payload becomes an empty string. The args go through ChannelEventParseUtil before
        // listeners get them. currentChannelInfo is not touched here, unlike the drag callback.
        override fun dispatch(et: SessEvent.KickoffEvent) {
            Logger2.info(TAG, "kickToSubChannelCallback: ${eventHandlers.size}")
            val eventArgs = ChannelInfoEventArgs(
                et.rootSid,
                et.subSid,
                et.label(),
                et.timeA,
                et.timeB,
                et.uid,
                et.otherUid,
                et.reason,
                if (et.payload != null) String(et.payload!!, UTF_8) else ""
            )
            Logger2.info(TAG, "kickToSubChannelCallback: eventArgs = $eventArgs")
            ChannelEventParseUtil.parseChannelInfoEventArgs(eventArgs)
            eventHandlers.forEach { it.onChannelInfo(eventArgs) }
        }
    }

    // 频道公告查询结果
    private val queryBulletinCallback = object : ChannelEventCallback<SvcEvent.MessageBase>() {
        override fun dispatch(et: SvcEvent.MessageBase) {
            Logger2.info(TAG, "queryBulletinCallback: handler size = ${eventHandlers.size}")
            // A null payload yields an empty bulletin string, so listeners always receive a
            // non-null name holder.
            val bulletin = et.payload?.toString(Charset.forName("UTF-8")) ?: ""
            val eventArgs = ChannelNameHolder(bulletin)
            Logger2.info(TAG, "queryBulletinCallback: bulletin = $bulletin, eventArgs = $eventArgs")
            eventHandlers.forEach { it.onChannelName(eventArgs) }

        }
    }

    // 通用鉴权通知
    private val commonAuthCallback = object : ChannelEventCallback<SessEvent.ExtMapEvent>() {
        override fun dispatch(event: SessEvent.ExtMapEvent) {
            Logger2.info(TAG, "commonAuthCallback: ${eventHandlers.size}")
            val eventArgs = CommonAuthEventArgs()
            Logger2.info(TAG, "commonAuthCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { it.onCommonAuth(eventArgs) }
        }

    }

    //子频道管理员发生变化
    private val subChAdminChangedCallback =
        object : ChannelEventCallback<SessEvent.AdminChangeNotifyEvent>() {
            // When ChannelDataProcessor returns null, the return inside the inline run block exits
            // dispatch itself, so no listener is notified for that event.
            override fun dispatch(event: SessEvent.AdminChangeNotifyEvent) {
                Logger2.info(TAG, "subChAdminChangedCallback: handler size = ${eventHandlers.size}")
                val eventArgs =
                    ChannelDataProcessor.parseAdminChangeNotifyEvent(this@ChannelApiImpl, event)
                        ?: kotlin.run {
                            Logger2.warn(
                                TAG,
                                "subChAdminChangedCallback: ignore, parse event is null"
                            )
                            return
                        }
                Logger2.info(TAG, "subChAdminChangedCallback: eventArgs = $eventArgs")
                eventHandlers.forEach { it.onAdminChangeNotify(eventArgs) }
            }

        }

    //用户角色变化
    private val rolesChangedCallback = object : ChannelEventCallback<SessEvent.NickInfoEvent>() {
        // The parse step gets this object as its ChannelContext, so it can consult the current
        // channel state held here before listeners receive the args.
        override fun dispatch(et: SessEvent.NickInfoEvent) {
            Logger2.info(TAG, "rolesChangedCallback: ${eventHandlers.size}")
            val eventArgs = ChangeUserRoleEventArgs(
                et.rootSid,
                et.subSid,
                et.label(),
                et.oldRole,
                et.newRole,
                et.adminUid,
                et.targetUid,
                et.roleSid,
                et.roleTopSid,
                et.adminNick,
                et.targetNick,
                et.changeTime,
                et.extraInfo,
                et.roleContext
            )
            Logger2.info(TAG, "rolesChangedCallback: eventArgs = $eventArgs")
            ChannelEventParseUtil.parseChangeUserRoleEventArgs(this@ChannelApiImpl, eventArgs)
            eventHandlers.forEach { it.onChangeUserRole(eventArgs) }
        }

    }

    //频道角色通知
    private val channelRoleCallback =
        object : ChannelEventCallback<SessEvent.TimedEntryListEvent>() {
            // The raw entries become a role info list, and the parse step gets the current subSid
            // read at dispatch time.
            override fun dispatch(et: SessEvent.TimedEntryListEvent) {
                Logger2.info(TAG, "channelRoleCallback: ${eventHandlers.size}")
                val eventArgs = UserRoleChangeEventArgs(
                    et.rootSid,
                    et.subSid,
                    et.label(),
                    et.targetUid,
                    et.channelSid,
                    ChannelEventParseUtil.toRoleInfoList(et.entries)
                )
                Logger2.info(TAG, "channelRoleCallback: eventArgs = $eventArgs")
                ChannelEventParseUtil.parseUserRoleChangeEventArgs(eventArgs, currentChannelInfo.subSid)
                eventHandlers.forEach { call -> call.onUserRoleChange(eventArgs) }
            }

        }

    //用户权限变化
    private val userPermChangedCallback = object : ChannelEventCallback<SessEvent.PermMaskEvent>() {
        // Only uid and permMask are copied into a fresh PermMaskEvent, which travels as the third
        // field of the pair. No other field of the incoming event reaches listeners.
        override fun dispatch(et: SessEvent.PermMaskEvent) {
            Logger2.info(TAG, "userPermChangedCallback: ${eventHandlers.size}")
            val userPerm = SessEvent.PermMaskEvent()
            userPerm.permMask = et.permMask
            userPerm.uid = et.uid
            val eventArgs = ChannelSidPair(et.uid, et.permMask, userPerm)
            Logger2.info(TAG, "userPermChangedCallback: eventArgs = $eventArgs")
            ChannelEventParseUtil.parseUserSpeakableEventArgs(eventArgs)
            eventHandlers.forEach { it.onChannelSidPair(eventArgs) }
        }
    }

    //多设备身份被踢的 ntf回调
    private val multiKickNtfCallback =
        object : ChannelEventCallback<SessEvent.LongBytesEvent>() {
            // A null payload becomes an empty string before the args are built and parsed.
            override fun dispatch(et: SessEvent.LongBytesEvent) {
                Logger2.info(TAG, "multiKickNtfCallback: ${eventHandlers.size}")
                val te = if (et.payload != null) String(et.payload, UTF_8) else ""
                val eventArgs = ChannelNickEventArgs(
                    et.rootSid,
                    et.subSid,
                    et.label(),
                    et.uid,
                    et.flags9,
                    et.sid,
                    te
                )
                Logger2.info(TAG, "multiKickNtfCallback: eventArgs = $eventArgs")
                ChannelEventParseUtil.parseChannelNickEventArgs(eventArgs)
                eventHandlers.forEach { it.onChannelNick(eventArgs) }
            }
        }

    //多设备身份被踢
    private val multiKickCallback = object : ChannelEventCallback<SessEvent.BytesEvent>() {
        // The ctx string is encoded to UTF-8 bytes; a null ctx stays null in the args.
        override fun dispatch(event: SessEvent.BytesEvent) {
            Logger2.info(TAG, "multiKickCallback: ${eventHandlers.size}")
            val eventArgs = ChannelDataBytesEventArgs(
                event.rootSid,
                event.subSid,
                event.label(),
                event.sid,
                event.ctx?.toByteArray(UTF_8)
            )
            Logger2.info(TAG, "multiKickCallback: eventArgs = $eventArgs")
            ChannelEventParseUtil.parseChannelDataBytesEventArgs(eventArgs)
            eventHandlers.forEach { it.onChannelDataBytes(eventArgs) }
        }
    }

    //服务广播
    private val serviceBroadcastCallback =
        object : ChannelEventCallback<SvcEvent.ChannelDetail>() {
            // The event is passed to listeners as received, with no conversion or parsing.
            override fun dispatch(event: SvcEvent.ChannelDetail) {
                Logger2.info(TAG, "onServiceBroadcastCallback: ${eventHandlers.size}")
                eventHandlers.forEach { it.onChannelDetail(event) }
            }
        }

    //更新频道失败
    private val updateChInfoFailCallback =
        object : ChannelEventCallback<SessEvent.ShortBytesEvent>() {
            // Passed through unchanged to onShortBytes, like the service broadcast.
            override fun dispatch(event: SessEvent.ShortBytesEvent) {
                Logger2.info(TAG, "onUpdateChInfoFailCallback: ${eventHandlers.size}")
                eventHandlers.forEach { it.onShortBytes(event) }
            }
        }

    //丢失上下文时的进频道结果
    private val missContextJoinResultCallback =
        object : ChannelEventCallback<ProtoResponse>() {
            // Handles join results that arrive with no pending request callback. A JoinRes whose
            // sub sid or root sid differs from the join in progress is dropped. A joining id of 0
            // turns that half of the check off; for example, with joiningSid=100 and
            // joiningSubSid=0, rootSid2=100 with any subSid2 passes, and rootSid2=200 is dropped.
            override fun dispatch(event: ProtoResponse) {
                Logger2.warn(TAG, "onMissContextJoinResultCallback: $event")
                if (event is SessEvent.JoinRes) {
                    Logger2.info(TAG, "MissCtx.joinResult: mSuccess=${event.success}")
                    if ((joiningSubSid != 0L && event.subSid2 != joiningSubSid)
                        || (joiningSid != 0L && event.rootSid2 != joiningSid)
                    ) {
                        Logger2.warn(
                            TAG,
                            "MissCtx.joinResult: ignore, SSid = ${event.toString()}.mSubSid, joining SSid = $joiningSubSid"
                        )
                        return
                    }
                    // A success first cancels the outstanding join request by its token. Only then
                    // does it apply the channel info and JOINED status.
                    if (event.success) {
                        removeJoinReqTimeoutTick()
                        dispatchJoinSuccess(event)
                    }
                    // Results arriving here have no caller callback, so they reach listeners only
                    // through dispatchJoinResult, tagged "missctx" instead of the caller's
                    // request.operator. Failed results are dispatched too, and they leave the join
                    // state as it was.
                    val joinResultEventArgs = ChannelJoinResultEventArgs(
                        event.rootSid2,
                        event.sidMid,
                        event.label(),
                        event.success,
                        event.errorId,
                        event.rootSid2,
                        event.subSid2,
                        event.errorInfo
                    )
                    val joinResult = JoinResult(
                        "missctx",
                        joinResultEventArgs, null, null
                    )
                    dispatchJoinResult(joinResult)
                } else if (event is SessEvent.BytesEvent) {
                    Logger2.info(TAG, "MissCtx.joinResult: MultiKickCtx=${event.ctx}")
                    currentChannelInfo.reset()
                    currentJoinStatus = JoinStatus.UN_JOIN
                } else {
                    Logger2.info(TAG, "MissCtx.joinResult: unkown event")
                }
            }
        }

    //订阅在线用户变化广播，同时通知服务器订阅
    private fun subscribeOnlineUserChanged() {
        // The subscribe packet uses the topASid that currentChannelInfo holds at call time. The
        // callback is registered after the request is sent.
        val sid = getCurrentChannel().topASid
        val req = Packets.SubBroadcastPacket(sid, true, 3)
        signalLauncher?.sendRequestWithClassName(JobRequest(req))
        signalLauncher?.registerBroadcast(20054, onlineUserChangedCallback)
    }

    //取消订阅在线用户变化广播，同时通知服务器取消订阅
    private fun unsubscribeOnlineUserChanged() {
        // Mirrors subscribeOnlineUserChanged with the off flag, using whatever topASid is current
        // when release runs.
        val sid = getCurrentChannel().topASid
        val req = Packets.SubBroadcastPacket(sid, false, 3)
        signalLauncher?.sendRequestWithClassName(JobRequest(req))
        signalLauncher?.unRegisterBroadcast(20054, onlineUserChangedCallback)
    }

    /**
     * This property is initialized during construction like the other callbacks.
     * subscribeOnlineUserChanged, though written above it, only runs from attach, after the object
     * exists, so it never sees it null.
     */
    private val onlineUserChangedCallback =
        object : ChannelEventCallback<SessEvent.ItemsArrayEvent>() {
            override fun dispatch(et: SessEvent.ItemsArrayEvent) {
                Logger2.info(TAG, "onlineUserChangedCallback: ${eventHandlers.size}")
                val eventArgs = ChannelDataBytesEventArgs(
                    et.rootSid,
                    et.subSid,
                    et.label(),
                    et.values,
                    et.items
                )
                Logger2.info(TAG, "onlineUserChangedCallback: eventArgs = $eventArgs")
                ChannelEventParseUtil.parseChannelDataBytesEventArgs(eventArgs)
                eventHandlers.forEach { it.onChannelDataBytes(eventArgs) }
            }
        }

    //频道在线人数
    private val onlineCountCallback =
        object : ChannelEventCallback<SessEvent.OnLineCountAck>() {
            // Builds the same ChannelModeEventArgs shape that queryOnlineCount returns to its
            // caller, but here every listener gets it.
            override fun dispatch(et: SessEvent.OnLineCountAck) {
                val eventArgs = ChannelModeEventArgs(
                    et.rootSid,
                    et.subSid,
                    et.label(),
                    et.success,
                    et.onlineCount,
                    et.extraInt,
                    et.sidCounts
                )
                ChannelEventParseUtil.parseOnlineStatChangeEventArgs(eventArgs)
                eventHandlers.forEach { it.onChannelMode(eventArgs) }
            }
        }

    //上报超时
    private val reportTimeoutCallback =
        object : ChannelEventCallback<EventProtocol.TwoStringPacket>() {
            override fun dispatch(event: EventProtocol.TwoStringPacket) {
                Logger2.info(TAG, "reportTimeoutCallback: handler size = ${eventHandlers.size}")
                eventHandlers.forEach { it.onTwoStringPacket(event) }
            }
        }

    //当前用户信息变化
    private val currentUserChangedCallback =
        object : ChannelEventCallback<SessEvent.UserInfoChangedEvent>() {
            // Null text or extra bytes become empty strings, and changeType is widened to Long.
            // The cache is updated through ChannelDataProcessor before listeners run, so a
            // listener sees the change in getCurrentChannelUserListInfo.
            override fun dispatch(et: SessEvent.UserInfoChangedEvent) {
                Logger2.info(TAG, "currentUserChangedEventCallback: handler size = ${eventHandlers.size}")
                val textData = if (et.textData != null) String(et.textData!!, UTF_8) else ""
                val extraData = if (et.extraData != null) String(et.extraData!!, UTF_8) else ""
                val eventArgs = UserProfileInfoEventArgs(
                    et.rootSid,
                    et.subSid,
                    et.label(),
                    et.userId,
                    et.changeType.toLong(),
                    textData,
                    extraData
                )
                Logger2.info(TAG, "currentUserChangedEventCallback: eventArgs = $eventArgs")
                ChannelDataProcessor.updateUserInfo(eventArgs, channelUserCache)
                eventHandlers.forEach { it.onUserProfileInfo(eventArgs) }
            }
        }

    //频道公告更新
    private val bulletinUpdateCallback =
        object : ChannelEventCallback<SvcEvent.SyncMessage>() {
            // A null payload gives an empty bulletin; listeners receive it through onName, not the
            // onChannelName used for query results.
            override fun dispatch(et: SvcEvent.SyncMessage) {
                Logger2.info(TAG, "bulletinUpdateCallback: ${eventHandlers.size}")
                val bulletin = if (et.payload != null) String(et.payload, UTF_8) else ""
                val eventArgs = NameHolder(bulletin)
                Logger2.info(TAG, "bulletinUpdateCallback: eventArgs = $eventArgs")
                eventHandlers.forEach { it.onName(eventArgs) }
            }
        }


    //订阅信令回调
    private fun registerMultiKickNtf() {
        // Each register/unregister pair passes the same numeric id and the same callback instance.
        // If you change one side without the other, unRegisterBroadcast is no longer given the
        // pair that was registered.
        signalLauncher?.registerBroadcast(20018, multiKickNtfCallback)
    }

    //取消订阅信令回调
    private fun unregisterMultiKickNtf() {
        signalLauncher?.unRegisterBroadcast(20018, multiKickNtfCallback)
    }

    //注册信令 多设备身份被踢
    private fun registerMultiKick() {
        signalLauncher?.registerBroadcast(20017, multiKickCallback)
    }

    //取消注册信令 多设备身份被踢
    private fun unregisterMultiKick() {
        signalLauncher?.unRegisterBroadcast(20017, multiKickCallback)
    }

    //订阅服务消息
    private fun registerServiceBroadcast() {
        signalLauncher?.registerBroadcast(9, serviceBroadcastCallback)
    }

    //取消订阅服务消息
    private fun unregisterServiceBroadcast() {
        signalLauncher?.unRegisterBroadcast(9, serviceBroadcastCallback)
    }

    //订阅频道更新失败
    private fun registerUpdateChInfoFail() {
        signalLauncher?.registerBroadcast(20049, updateChInfoFailCallback)
    }

    //取消订阅频道更新失败
    private fun unregisterUpdateChInfoFail() {
        signalLauncher?.unRegisterBroadcast(20049, updateChInfoFailCallback)
    }

    //订阅丢失上下文的进频道结果
    private fun registerMissContext() {
        signalLauncher?.registerBroadcast(20001, missContextJoinResultCallback)
    }

    //取消订阅丢失上下文的进频道结果
    private fun unregisterMissContext() {
        signalLauncher?.unRegisterBroadcast(20001, missContextJoinResultCallback)
    }

    //注册 用户权限变化
    private fun registerUserPermChanged() {
        signalLauncher?.registerBroadcast(20061, userPermChangedCallback)
    }

    //取消注册 用户权限变化
    private fun unregisterUserPermChanged() {
        signalLauncher?.unRegisterBroadcast(20061, userPermChangedCallback)
    }

    //注册频道公告更新
    private fun registerBulletinUpdate() {
        signalLauncher?.registerBroadcast(7, bulletinUpdateCallback)
    }

    //取消注册频道公告更新
    private fun unregisterBulletinUpdate() {
        signalLauncher?.unRegisterBroadcast(7, bulletinUpdateCallback)
    }

    //注册频道用户信息广播
    private fun registerQueryUserInfo() {
        signalLauncher?.registerBroadcast(20012, queryUserInfoCallback)
    }

    //取消注册频道用户信息广播
    private fun unregisterQueryUserInfo() {
        signalLauncher?.unRegisterBroadcast(20012, queryUserInfoCallback)
    }

    //注册上报超时回调
    private fun registerReportTimeout() {
        signalLauncher?.registerBroadcast(30004, reportTimeoutCallback)
    }

    //取消注册上报超时回调
    private fun unregisterReportTimeout() {
        signalLauncher?.unRegisterBroadcast(30004, reportTimeoutCallback)
    }

    //注册频道角色信令
    private fun registerChannelRole() {
        signalLauncher?.registerBroadcast(20045, channelRoleCallback)
    }

    //取消注册频道角色信令
    private fun unregisterChannelRole() {
        signalLauncher?.unRegisterBroadcast(20045, channelRoleCallback)
    }

    //注册频道公告查询结果
    private fun registerQueryBulletin() {
        signalLauncher?.registerBroadcast(6, queryBulletinCallback)
    }

    //取消注册频道公告查询结果
    private fun unregisterQueryBulletin() {
        signalLauncher?.unRegisterBroadcast(6, queryBulletinCallback)
    }

    //取消注册信令 当前用户变化
    private fun unregisterCurrentUserChanged() {
        signalLauncher?.unRegisterBroadcast(20032, currentUserChangedCallback)
    }

    //注册信令 当前用户变化
    private fun registerCurrentUserChanged() {
        signalLauncher?.registerBroadcast(20032, currentUserChangedCallback)
    }

    //注册信令 在线人数
    private fun registerOnlineCount() {
        signalLauncher?.registerBroadcast(20006, onlineCountCallback)
    }

    //取消注册信令 在线人数
    private fun unregisterOnlineCount() {
        signalLauncher?.unRegisterBroadcast(20006, onlineCountCallback)
    }

    //注册通用鉴权通知
    private fun registerCommonAuth() {
        signalLauncher?.registerBroadcast(20062, commonAuthCallback)
    }

    //取消注册通用鉴权通知
    private fun unregisterCommonAuth() {
        signalLauncher?.unRegisterBroadcast(20062, commonAuthCallback)
    }

    private val kickoffCallback =
        object : ChannelEventCallback<SessEvent.SessStatEvent>() {
            // Listeners are told through onChannelState. This handler leaves currentChannelInfo
            // and the join status untouched.
            override fun dispatch(et: SessEvent.SessStatEvent) {
                Logger2.info(TAG, "kickoffCallback: handler size = ${eventHandlers.size}")
                val eventArgs: ChannelStateEventArgs = ChannelStateEventArgs(
                    et.rootSid, et.subSid, et.label(), et.nextId, et.stamp, et.kickedUid, et.lastId,
                    et.mode, et.kickSeconds, if (et.payload != null) String(et.payload, UTF_8) else ""
                )

                Logger2.info(TAG, "kickoffCallback: eventArgs = $eventArgs")
                ChannelEventParseUtil.parseChannelStateEventArgs(eventArgs)
                eventHandlers.forEach { it.onChannelState(eventArgs) }
            }
        }

    //注册被踢回调
    private fun registerKickoff() {
        signalLauncher?.registerBroadcast(20016, kickoffCallback)
    }

    //取消注册被踢回调
    private fun unregisterKickoff() {
        signalLauncher?.unRegisterBroadcast(20016, kickoffCallback)
    }

    //踢到子频道 注册
    private fun registerKickToSubChannel() {
        signalLauncher?.registerBroadcast(20050, kickToSubChannelCallback)
    }

    //踢到子频道 取消注册
    private fun unregisterKickToSubChannel() {
        signalLauncher?.unRegisterBroadcast(20050, kickToSubChannelCallback)
    }

    //注册角色回调
    private fun registerRolesChanged() {
        signalLauncher?.registerBroadcast(20044, rolesChangedCallback)
    }

    //取消注册角色回调
    private fun unregisterRolesChanged() {
        signalLauncher?.unRegisterBroadcast(20044, rolesChangedCallback)
    }

    //订阅注册子频道管理变化的回调
    private fun registerSubChAdminChanged() {
        signalLauncher?.registerBroadcast(20057, subChAdminChangedCallback)
    }

    //取消订阅注册子频道管理变化的回调
    private fun unregisterSubChAdminChanged() {
        signalLauncher?.unRegisterBroadcast(20057, subChAdminChangedCallback)
    }

    private val subChannelInfoCallback =
        object : ChannelEventCallback<SessEvent.ExtInfoArrayEvent>() {
            // Uses the same ChannelDataProcessor parser as querySubChannelInfo, but the result
            // goes to every listener instead of to one caller.
            override fun dispatch(et: SessEvent.ExtInfoArrayEvent) {
                Logger2.info(TAG, "subChannelInfoCallback: ${eventHandlers.size}")
                val eventArgs =
                    ChannelDataProcessor.parseChannelInfoEvent(this@ChannelApiImpl, et)
                Logger2.info(TAG, "subChannelInfoCallback: eventArgs = $eventArgs")
                eventHandlers.forEach { it.onChannelInfoList(eventArgs) }
            }
        }

    //注册子频道数据
    private fun registerSubChannelInfo() {
        signalLauncher?.registerBroadcast(20015, subChannelInfoCallback)
    }

    //取消注册子频道数据
    private fun unregisterSubChannelInfo() {
        signalLauncher?.unRegisterBroadcast(20015, subChannelInfoCallback)
    }

    //注册拖人回调
    private fun registerTuoRen() {
        // tuoRenCallback is declared below, but it is initialized at construction, before attach
        // can call this.
        signalLauncher?.registerBroadcast(20014, tuoRenCallback)
    }

    //取消注册拖人回调
    private fun unregisterTuoRen() {
        signalLauncher?.unRegisterBroadcast(20014, tuoRenCallback)
    }

    //拖人回调
    private val tuoRenCallback =
        object : ChannelEventCallback<SessEvent.TripleIdEvent>() {
            // handleTuoRenEvent runs first, so listeners already see the new sub channel in
            // currentChannelInfo and the cleared caches.
            override fun dispatch(et: SessEvent.TripleIdEvent) {
                Logger2.info(TAG, "tuoRenCallback: ${eventHandlers.size}")
                handleTuoRenEvent(et)
                val ech: ChannelIdsEventArgs = ChannelIdsEventArgs(
                    et.rootSid,
                    et.subSid,
                    et.label(),
                    et.beTuoUid,
                    et.adminUid, et.targetSid
                )
                Logger2.info(TAG, "tuoRenCallback: eventArgs = $ech")
                ChannelEventParseUtil.parseChannelIdsEventArgs(ech)
                eventHandlers.forEach { it.onChannelIds(ech) }
            }

        }

    /**
     * Does nothing when no token is held. Nulling the token afterwards stops a second call from
     * cancelling again.
     */
    private fun removeJoinReqTimeoutTick() {
        Logger2.info(TAG, "removeJoinReqTimeoutTick: $joinReqTimeoutTick")
        joinReqTimeoutTick?.let {
            signalLauncher?.cancelRequest(it)
            joinReqTimeoutTick = null
        }
    }

    override fun setOwnerUid(owner: Long) {
        Logger2.info(TAG, "setChannelSitOwner: $owner")
        sitOwner = owner
    }

    //退出频道
    override fun doLeave(sid: Long) {
        // Order matters: handleLeaveEvent notifies listeners while currentChannelInfo still holds
        // the old channel, then snapshots and clears it. After that the leave packet is sent, the
        // status bridge is told, and the launcher is stopped.
        Logger2.info(
            TAG,
            "===doLeave: sid=$sid, mJoiningSid=$joiningSid, mJoiningSSid=$joiningSubSid, mCurrentChannel=$currentChannelInfo"
        )
        // Must run before currentJoinStatus and statusBridge change, because dispatchLeave hands
        // listeners the sid while the old channel data is still in place.
        handleLeaveEvent(sid)
        inChannel = false
        val topSidPacket = Packets.SidPacket(sid)
        val leaveRequest = JobRequest(topSidPacket)
        leaveRequest.isCancelled = true
        val reqCallback =
            object : RequestCallbackHandler<SessEvent.ChangeUserRolesAndPermEvent>(null) {
                override fun dispatchResult(result: SessEvent.ChangeUserRolesAndPermEvent) {
                    Logger2.info(
                        "ReqCallbackHandler",
                        "doLeave.onHandlerSuccess: ${result.resCode}, target=$sid"
                    )
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "doLeave.onHandlerFailure: $errorCode, $errorMsg, target=$sid"
                    )
                }
            }
        // The handler only logs the outcome; doLeave has no caller callback, and local state is
        // reset whatever the server answers.
        signalLauncher?.sendRequestWithClassName(leaveRequest, reqCallback)
        currentJoinStatus = JoinStatus.UN_JOIN
        statusBridge.onChannelLeft(sid)
        // The launcher is stopped after the leave packet is queued. join calls activeOnSignalEvent
        // before anything else to resume it.
        signalLauncher?.stop()
        ChannelSessionState.getInstance().setState(0)
        // The join token is dropped here without cancelRequest, unlike in
        // removeJoinReqTimeoutTick.
        joinReqTimeoutTick = null
    }

    /**
     * Only logs. The leave notification that carries data goes to statusBridge.onChannelLeft in
     * doLeave.
     */
    override fun onChannelLeft(leaveSid: Long?) {
        Logger2.info(TAG, "onLeave")
    }

    /**
     * Only logs. Join data reaches statusBridge.onChannelJoined from dispatchJoinSuccess.
     */
    override fun onChannelJoined(info: ChannelInfo?) {
        Logger2.info(TAG, "onJoin")
    }

    //从某个子频道切到另外一个子频道  可能不同主频道
    override fun changeSubChannel(
        req: ChannelRequests.ChangeSubChannelRequest,
        callback: ChannelCallback<SessEvent.ChangeFolderRes>
    ) {
        // Sends top sid, sub sid and password in one packet. The reply is passed to the caller as
        // is, and local channel state changes only on an accepted result.
        Logger2.info(TAG, "changeSubChannel: req=$req")
        val topSubSsids = Packets.SubSidsPacket(req.sid, req.subSid, req.passwd)
        signalLauncher?.sendRequestWithClassName(JobRequest(topSubSsids, req.reqStrategy),
            object : RequestCallbackHandler<SessEvent.ChangeFolderRes>() {
                override fun dispatchResult(result: SessEvent.ChangeFolderRes) {
                    Logger2.info("ReqCallbackHandler", "changeSubChannel.onResponse: res=${result.res}")
                    // Only res 200 updates currentChannelInfo and the joining ids. The caller
                    // still gets onSuccess for any other res value, so it has to check res itself.
                    if (result.res == 200) {
                        changeJoinSuccess(result)
                    }
                    callback.onSuccess(result)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error("ReqCallbackHandler", "changeSubChannel.onHandlerFailure: $errorCode, " + "$errorMsg")
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        )
    }

    //修改角色和权限
    override fun changeUserRolesAndPerm(
        req: ChannelRequests.ChangeUserRolesAndPermRequest,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    ) {
        Logger2.info(TAG, "changeUserRolesAndPerm: req=$req")
        val userPermRolePacket = Packets.UserPermRolePacket(
            req.topsid,
            req.orignRoler,
            req.uid,
            req.targetRoler,
            req.userPerm,
            req.subsid
        )
        // ChannelSignalBinder sends the request and wires the caller's callback; with no launcher,
        // nothing is sent and the callback is never invoked.
        signalLauncher?.let { ChannelSignalBinder.registerCallback(callback, it, JobRequest(userPermRolePacket, req.reqStrategy)) }
    }

    //解绑 释放资源
    override fun release() {
        // Undoes attach call for call, including the unsubscribe packet for online user changes.
        // It then drops all listeners and the launcher, so later API calls send nothing.
        Logger2.info(TAG, "onApiDestroy")
        unregisterQueryBulletin()
        unregisterQueryUserInfo()
        unregisterSubChAdminChanged()
        unregisterReportTimeout()
        unregisterCurrentUserChanged()
        unregisterOnlineCount()
        unregisterKickoff()
        unregisterKickToSubChannel()
        unregisterCommonAuth()
        unregisterTuoRen()
        unregisterBulletinUpdate()
        unsubscribeOnlineUserChanged()
        unregisterRolesChanged()
        unregisterUserPermChanged()
        unregisterSubChannelInfo()
        unregisterChannelRole()
        unregisterMultiKickNtf()
        unregisterMultiKick()
        unregisterServiceBroadcast()
        unregisterUpdateChInfoFail()
        unregisterMissContext()
        // The unregister calls above need signalLauncher, which is why it is nulled only after
        // them.
        eventHandlers.clear()
        signalLauncher = null
    }

    //直接踢人
    override fun directKickOff(
        req: ChannelRequests.DirectKickOffReq,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    ) {
        Logger2.info(TAG, "directKickOff: req=$req")
        val topSidPacket = Packets.RemovedPacket(
            req.sid,
            req.subSid,
            req.beRemoved,
            req.secs,
            req.reason
        )
        signalLauncher?.let { ChannelSignalBinder.registerCallback(callback, it, JobRequest(topSidPacket)) }
    }

    //注册api项 订阅信令
    override fun attach(host: IHostAbility) {
        // The launcher has to be stored before the register calls, since each one reaches it
        // through signalLauncher?. and would otherwise do nothing.
        Logger2.info(TAG, "onApiCreate")
        val ehs = host.getSignalLauncher()
        this.signalLauncher = ehs
        registerQueryBulletin()
        registerQueryUserInfo()
        registerSubChAdminChanged()
        registerReportTimeout()
        registerCurrentUserChanged()
        registerOnlineCount()
        registerKickoff()
        registerKickToSubChannel()
        registerCommonAuth()
        registerTuoRen()
        registerBulletinUpdate()
        // Besides registering a callback, this sends a subscribe request for the topASid currently
        // held in currentChannelInfo.
        subscribeOnlineUserChanged()
        registerRolesChanged()
        registerUserPermChanged()
        registerSubChannelInfo()
        registerChannelRole()
        registerMultiKickNtf()
        registerMultiKick()
        registerServiceBroadcast()
        registerUpdateChInfoFail()
        registerMissContext()
    }

    override fun addEventHandler(eventHandler: PluginEventListener) {
        Logger2.info(TAG, "addEventHandler: $eventHandler, size=${eventHandlers.size}")
        // The contains check keeps one entry per listener, so each event reaches a given listener
        // once.
        if (!eventHandlers.contains(eventHandler)) {
            eventHandlers.add(eventHandler)
        }
    }

    /**
     * Unlike release, this keeps the launcher and the broadcast registrations. Events keep
     * arriving but reach no listener until one is added again.
     */
    override fun clearEventHandler() {
        Logger2.info(TAG, "clearEventHandler")
        eventHandlers.clear()
    }

    //根据主频道id进入频道
    override fun join(request: ChannelRequests.JoinRequest, callback: ChannelCallback<JoinResult>) {
        // Resumes the launcher that a previous doLeave stopped.
        signalLauncher?.activeOnSignalEvent()
        // Leaves first when already in a channel and the request targets another one. A request
        // matches when its sid equals topSid or topASid and its subSid equals subSid. For example,
        // with topSid=10, topASid=11 and subSid=20: a request of 11/20 does not leave, but 10/21
        // does.
        if (inChannel
            && ((request.sid != currentChannelInfo.topSid
                    && request.sid != currentChannelInfo.topASid)
                    || request.subSid != currentChannelInfo.subSid)
        ) {
            Logger2.info(TAG, "join: 已在频道内，尝试退出上一个频道 ")
            doLeave(currentChannelInfo.topSid)
            currentJoinStatus = JoinStatus.UN_JOIN
        }
        // Compares only topSid, not topASid. If the first check left the channel,
        // currentChannelInfo was just reset, so this compares against the reset values. For
        // example, a request of 10/20 while in 10/20 reports onFailure(0, ...) with status JOINED
        // and sends nothing, while 11/20 in the example above falls through and sends a join.
        if ((request.sid == currentChannelInfo.topSid) && (request.subSid == currentChannelInfo.subSid)) {
            Logger2.info(TAG, "join: 进入同一个频道，直接返回，不处理")
            currentJoinStatus = JoinStatus.JOINED
            callback.onFailure(0, "You are already in the channel: ${request.sid}")
            return
        }
        // The joining ids and inChannel are set before any response arrives. The miss-context
        // filter and a later join rely on them while this request is pending.
        joiningSid = request.sid
        joiningSubSid = request.subSid
        inChannel = true
        ChannelSessionState.getInstance().setState(request.businessId)

        val joinPacket = Packets.JoinPacket(
            request.sid,
            request.sid,
            request.subSid,
            request.appJoinType
        )
        // The flag is only set for a positive businessId; otherwise the packet keeps its own
        // default.
        if (request.businessId > 0) {
            joinPacket.flag = request.businessId
        }
        // The current time in milliseconds, as text, becomes the packet's ctx. It is also logged
        // as the tracing context.
        val mCtx = System.currentTimeMillis().toString()
        joinPacket.ctx = mCtx
        Logger2.info(
            TAG,
            "===join: sid=${request.sid}, subSid=${request.subSid}, appJoinType=${request.appJoinType}" +
                    ", props=${request.props}, mOpentracingContext=$mCtx, needNewAsid=${request.needNewAsid}"
        )
        val mProps = request.props
        if (mProps != null) {
            // Each prop's bytes are copied into the packet under its int key. The logging is
            // wrapped in try, so a failure while turning the bytes into a log string cannot stop
            // putExtra.
            for (i in 0 until mProps.size()) {
                val key: Int = mProps.keyAt(i)
                try {
                    Logger2.info(TAG, "setProps: key=$key, value=${String(mProps.get(key))}")
                } catch (e: Exception) {
                    Logger2.warn(TAG, "setProps: exception=$e")
                }
                joinPacket.putExtra(key, mProps.get(key))
            }
        }
        // The new-asid request goes out separately with no callback, and join does not wait for
        // it. Its only effect is the setNewASid call in requestNewAsid when count is 0.
        if (request.needNewAsid) {
            this.requestNewAsid(ChannelRequests.QueryNewAsid(request.sid), null)
        }
        // JOINING is set just before sending, so hasJoined stays false until a successful JoinRes.
        currentJoinStatus = JoinStatus.JOINING
        val joinRequest = JobRequest(joinPacket, request.reqStrategy)
        // The token is kept so that a successful result through the miss-context broadcast can
        // cancel this request.
        joinReqTimeoutTick =
            signalLauncher?.sendRequestWithClassName(
                joinRequest,
                object : RequestCallbackHandler<ProtoResponse>(null) {
                    override fun dispatchResult(event: ProtoResponse) {
                        Logger2.info("ReqCallbackHandler", "join.onResponse: event=$event")
                        // A JoinRes is reported through callback.onSuccess and to listeners even
                        // when success is false. The args then carry errorId and errorInfo, and
                        // only a success changes currentChannelInfo.
                        if (event is SessEvent.JoinRes) {
                            Logger2.info("ReqCallbackHandler", "join.onResponse: mSuccess=${event.success}")
                            if (event.success) {//登录成功
                                dispatchJoinSuccess(event)
                            }
                            val joinResultEventArgs = ChannelJoinResultEventArgs(
                                event.rootSid2,
                                event.sidMid,
                                event.label(),
                                event.success,
                                event.errorId,
                                event.rootSid2, event.subSid2, (event.errorInfo)
                            )
                            val joinResult =
                                JoinResult(request.operator, joinResultEventArgs, null, null)
                            callback.onSuccess(joinResult)
                            dispatchJoinResult(joinResult)
                        } else if (event is SessEvent.BytesEvent) {
                            Logger2.info(
                                "ReqCallbackHandler",
                                "join.onResponse: MultiKick, ctx=${event.ctx}"
                            )
                            currentChannelInfo.reset()
                            currentJoinStatus = JoinStatus.UN_JOIN
                            val eventArgs =
                                ChannelDataBytesEventArgs(
                                    event.rootSid,
                                    event.subSid,
                                    event.label(),
                                    event.sid,
                                    event.ctx?.toByteArray(UTF_8)
                                )
                            val joinResult = JoinResult(
                                request.operator,
                                null, eventArgs, null
                            )
                            callback.onSuccess(joinResult)
                            dispatchJoinResult(joinResult)
                        } else if (event is EventProtocol.TwoStringPacket) {
                            Logger2.info(
                                "ReqCallbackHandler",
                                "join.onResponse: ETReportTimeout, ctx=${event.first}"
                            )
                            currentChannelInfo.reset()
                            currentJoinStatus = JoinStatus.UN_JOIN
                            val eventArgs = ReportTimeoutInfo()
                            val joinResult = JoinResult(
                                request.operator,
                                null, null, eventArgs
                            )
                            callback.onSuccess(joinResult)
                            dispatchJoinResult(joinResult)
                        } else {
                            // Any other reply type is reported through this handler's own
                            // onFailure with code -2.
                            onFailure(-2, "event is not ETSessJoinRes、ETSessMultiKick pr TIMEOUT")
                        }
                    }
                    override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                        Logger2.error("ReqCallbackHandler", "join.onFailure: $errorCode, $errorMsg")
                        currentJoinStatus = JoinStatus.UN_JOIN
                        callback.onFailure(errorCode, errorMsg)
                    }
                })
    }

    //已加入的子频道踢到主频道
    override fun kickToTopChannel(
        req: ChannelRequests.KickToTopChannelReq,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    ) {
        // Packs the same fields as directKickOff into a different packet type. The reply goes to
        // the caller through ChannelSignalBinder.
        Logger2.info(TAG, "kickToTopChannel: req=$req")
        val removedPacket = Packets.KickToTopPacket(
            req.sid, req.subSid,
            req.beRemoved,
            req.secs,
            req.reason
        )
        signalLauncher?.let { ChannelSignalBinder.registerCallback(callback, it, JobRequest(removedPacket)) }
    }

    //查询频道详细 信令
    override fun queryAllChannelInfo(
        req: ChannelRequests.ChannelInfoRequest,
        callback: ChannelCallback<ItemListEventArgs>
    ) {
        // The reply items become a uid info list for the caller. No cache or listener is touched.
        Logger2.info(TAG, "queryAllChannelInfo: req=$req")
        val topSidPacket = Packets.TopSidPacket(req.topsid)
        val reqCallback = object : RequestCallbackHandler<SessEvent.ChannelRequestsAck>() {
                override fun dispatchResult(et: SessEvent.ChannelRequestsAck) {
                    val roleList = ChannelEventParseUtil.toUidInfoList(et.items)
                    val eventArgs = ItemListEventArgs(
                        et.rootSid,
                        et.subSid,
                        et.label(),
                        roleList
                    )
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryAllChannelInfo.onHandlerSuccess: $eventArgs"
                    )
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryAllChannelInfo.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(topSidPacket, req.reqStrategy), reqCallback)
    }

    //主动获取频道公告
    override fun queryBulletin(req: ChannelRequests.GetBulletinRequest) {
        // Sent without a callback, so nothing here returns the bulletin to the caller. It can only
        // reach listeners through a registered broadcast callback.
        Logger2.info(TAG, "queryBulletin: req=$req")
        val getBulletin = ProtocolRequests.TopSubSidRequest(req.sid, req.subSid)
        signalLauncher?.sendRequestWithClassName(JobRequest(getBulletin))
    }

    //主动查询频道人数
    override fun queryOnlineCount(
        req: ChannelRequests.OnlineCountRequest,
        callback: ChannelCallback<ChannelModeEventArgs>
    ) {
        // The reply is parsed exactly like the broadcast in onlineCountCallback, but only this
        // caller receives it.
        Logger2.info(TAG, "queryOnlineCount: req=$req")
        val onlineCountPacket = Packets.OnlineCountPacket(req.sid, req.rootSid)
        val reqCallback =
            object : RequestCallbackHandler<SessEvent.OnLineCountAck>() {
                override fun dispatchResult(result: SessEvent.OnLineCountAck) {
                    val eventArgs = ChannelModeEventArgs(
                        result.rootSid,
                        result.subSid,
                        result.label(),
                        result.success,
                        result.onlineCount,
                        result.extraInt,
                        result.sidCounts
                    )
                    ChannelEventParseUtil.parseOnlineStatChangeEventArgs(eventArgs)
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryOnlineCount.onHandlerSuccess: $eventArgs"
                    )
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryOnlineCount.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(onlineCountPacket, req.reqStrategy), reqCallback)
    }

    override fun queryPageSubChannelInfo(
        req: ChannelRequests.PageSubChannelInfoRequest,
        callback: ChannelCallback<ChannelDataEventArgs>
    ) {
        // Total and pageIndex from the reply are passed through, so the caller can request further
        // pages.
        Logger2.info(TAG, "queryPageSubChannelInfo: req=$req")
        val pagePacket = Packets.PagePacket(req.topsid, req.page, req.extend)
        val reqCallback = object : RequestCallbackHandler<SessEvent.ChannelListAck>() {
                override fun dispatchResult(et: SessEvent.ChannelListAck) {
                    val roleInfoList = ChannelEventParseUtil.toUidInfoList(et.items)
                    val eventArgs = ChannelDataEventArgs(
                        et.total,
                        et.pageIndex,
                        et.rootSid,
                        et.subSid,
                        et.label(),
                        roleInfoList,
                        et.extra
                    )
                    Logger2.info("ReqCallbackHandler", "queryPageSubChannelInfo.onHandlerSuccess: $eventArgs")
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryPageSubChannelInfo.onHandlerFailure: $errorCode, " +
                                "$errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(pagePacket, req.reqStrategy), reqCallback)
    }

    //子频道管理员列表
    override fun querySubChannelAdminList(
        req: ChannelRequests.PullSubChAdminReq,
        callback: ChannelCallback<SubChannelAdminListEventArgs>
    ) {
        // The sub sid list is converted to a LongArray. The log after parsing reports the admin
        // list sizes held by this object.
        Logger2.info(TAG, "querySubChannelAdminList: req=$req")
        val subChannelAdminListPacket =
            Packets.SubChannelAdminListPacket(req.topsid, req.subSids.toLongArray())
        val reqCallback =
            object : RequestCallbackHandler<SessEvent.SubAdminListEvent>() {
                override fun dispatchResult(et: SessEvent.SubAdminListEvent) {
                    Logger2.info("ReqCallbackHandler", "querySubChannelAdminList.onHandlerSuccess: $et")
                    val eventArgs = ChannelDataProcessor.parseSubChannelAdminListEvent(this@ChannelApiImpl, et)
                    // When the parser returns null, the caller gets onFailure(-1) even though the
                    // request itself succeeded.
                    if (eventArgs == null) {
                        Logger2.warn(
                            "ReqCallbackHandler",
                            "querySubChannelAdminList: ignore, parse result is null"
                        )
                        callback.onFailure(-1, "eventArgs is null")
                        return
                    }
                    Logger2.info(
                        "ReqCallbackHandler",
                        "querySubChannelAdminList.parseSubChannelAdminListEvent: $eventArgs" +
                                ", curAdminSize=${getCurrentChannelAdminListInfo().channelAdminList.size}" +
                                ", ${getCurrentChannelAdminListInfo().channelAdminMap.size()}"
                    )
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "querySubChannelAdminList.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(subChannelAdminListPacket, req.reqStrategy), reqCallback)
    }

    //已知子频道id 请求相关子频道的所有信息
    override fun querySubChannelInfo(
        req: ChannelRequests.SubChannelInfoRequest,
        callback: ChannelCallback<ChannelInfoListEventArgs>
    ) {
        // Parsed with the same ChannelDataProcessor call that handles the sub-channel broadcast.
        Logger2.info(TAG, "querySubChannelInfo: req=$req")
        val sidsQueryPacket =
            Packets.SidsQueryPacket(req.topsid, req.sids, req.all, req.keys)
        val reqCallback =
            object : RequestCallbackHandler<SessEvent.ExtInfoArrayEvent>() {
                override fun dispatchResult(result: SessEvent.ExtInfoArrayEvent) {
                    Logger2.info(
                        "ReqCallbackHandler",
                        "querySubChannelInfo.onHandlerSuccess: size=${result.infos?.size}"
                    )
                    val eventArgs = ChannelDataProcessor.parseChannelInfoEvent(this@ChannelApiImpl, result)
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "querySubChannelInfo.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(sidsQueryPacket, req.reqStrategy), reqCallback)
    }

    override fun queryUserInfoList(
        req: ChannelRequests.QueryUserInfoRequest,
        callback: ChannelCallback<QueryUserStructEventArgs>
    ) {
        // The uids are only set when given; otherwise the packet keeps its default list. The reply
        // is merged into channelUserCache through handleSessUserInfo before the caller sees it.
        Logger2.info(TAG, "queryUserInfoList: req=$req")
        val queryUserInfoPacket = Packets.QueryUserInfoPacket()
        queryUserInfoPacket.subSid = req.sid
        req.uids?.let { queryUserInfoPacket.uids = it }
        val reqCallback =
            object : RequestCallbackHandler<SessEvent.SessInfoItemsEvent>() {
                override fun dispatchResult(result: SessEvent.SessInfoItemsEvent) {
                    val eventArgs = handleSessUserInfo(result)
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryUserInfoList.onHandlerSuccess: $eventArgs"
                    )
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryUserInfoList.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(queryUserInfoPacket, req.reqStrategy), reqCallback)

    }

    override fun queryUserInfoListV2(
        req: ChannelRequests.QueryUserInfoRequest,
        callback: ChannelCallback<QueryUserStructEventArgs>
    ) {
        // The V2 request sends a batch message with enabled set and the uids when given.
        // handleSessUserInfoV2 merges the reply into channelUserCache before the caller gets it.
        val batchMessage = ProtoMessages.BatchMessage()
        batchMessage.enabled = true
        req.uids?.let { batchMessage.ids = it }
        Logger2.info(TAG, "queryUserInfoListV2: req=$req")
        val reqCallback =
            object : RequestCallbackHandler<ProtocolEvents.MapListEvent>() {
                override fun dispatchResult(result: ProtocolEvents.MapListEvent) {
                    val eventArgs = handleSessUserInfoV2(result)
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryUserInfoListV2.onHandlerSuccess: $eventArgs"
                    )
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryUserInfoListV2.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(batchMessage, req.reqStrategy), reqCallback)
    }

    override fun queryUserInfoPageList(
        req: ChannelRequests.QueryUserInfoPageRequest,
        callback: ChannelCallback<UserStructListEventArgs>
    ) {
        // Each user in the page is put into channelUserCache by userId, so a user seen again
        // replaces the earlier entry.
        Logger2.info(TAG, "queryUserInfoPageList: req=$req")
        val pagedUserPacket = Packets.PagedUserPacket(req.subSid, req.pos, req.num)
        pagedUserPacket.page = req.topSid
        val reqCallback =
            object : RequestCallbackHandler<SessEvent.SessInfoListEvent>() {
                override fun dispatchResult(result: SessEvent.SessInfoListEvent) {
                    val eventArgs = ChannelDataProcessor.parseAdminUpdateListEvent(this@ChannelApiImpl, result)
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryUserInfoPageList.onHandlerSuccess: $eventArgs"
                    )
                    eventArgs.channelUserInfoList.forEach {
                        channelUserCache.put(it.userId, it)
                    }
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryUserInfoPageList:  mChannelUserInfoCacheMap.size=${channelUserCache.size()}"
                    )
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryUserInfoPageList.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(pagedUserPacket, req.reqStrategy), reqCallback)
    }

    override fun queryUserPermissions(
        req: ChannelRequests.UserPermissionsRequest,
        callback: ChannelCallback<ChannelSidPair>
    ) {

        // Only uid and permMask are copied into a fresh UserPermRes, which becomes the third field
        // of the pair passed to the caller.
        Logger2.info(TAG, "queryUserPermissions: req=$req")
        val userPermPacket = Packets.UserPermPacket(req.topsid, req.uid)
        signalLauncher?.sendRequestWithClassName(
            JobRequest(userPermPacket, req.reqStrategy),
            object : RequestCallbackHandler<SessEvent.UserPermRes>() {
                override fun dispatchResult(result: SessEvent.UserPermRes) {
                    Logger2.info(
                        "ReqCallbackHandler",
                        "queryUserPermissions.onResponse: res=${result.uid}"
                    )
                    val userPerm = SessEvent.UserPermRes()
                    userPerm.uid = result.uid
                    userPerm.permMask = result.permMask
                    val eventArgs = ChannelSidPair(
                        result.uid,
                        result.permMask,
                        userPerm
                    )
                    ChannelEventParseUtil.parseUserSpeakableEventArgs(eventArgs)
                    callback.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "queryUserPermissions.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback.onFailure(errorCode, errorMsg)
                }
            }
        )
    }

    override fun removeEventHandler(eventHandler: PluginEventListener) {
        Logger2.info(TAG, "removeEventHandler: $eventHandler")
        // Removing a listener that is not registered leaves the list unchanged.
        eventHandlers.remove(eventHandler)
    }

    override fun requestChInfoUpdate(req: ChannelRequests.UpdateChInfoReq) {
        // Each prop is added as bytes, and ctx is set only when present. The request is sent with
        // no callback, so the caller learns nothing of the result here.
        val updatePacket = Packets.UpdateChInfoPacket(req.topSid, req.subSid)
        req.mProps?.let { map ->
            map.forEach { (key, value) -> updatePacket.putBytes(key, value) }
        }
        req.ctx?.let {
            updatePacket.setCtx(it)
        }
        signalLauncher?.sendRequestWithClassName(JobRequest(updatePacket, req.reqStrategy))
    }

    override fun requestNewAsid(
        req: ChannelRequests.QueryNewAsid,
        callback: ChannelCallback<ReqNewAsidResult>?
    ) {
        // The callback may be null; join passes null. When the reply count is 0, the returned
        // timestamp is stored as the new ASid for this topSid on currentChannelInfo before the
        // caller is told.
        Logger2.info(TAG, "requestNewAsid: sid=${req.topSid}")
        val timeMessage = ProtoMessages.TimeMessage()
        timeMessage.value = req.topSid
        val reqCallback =
            object : RequestCallbackHandler<ProtocolEvents.LongIntBytesEvent>() {
                override fun dispatchResult(result: ProtocolEvents.LongIntBytesEvent) {
                    val eventArgs = ReqNewAsidResult(
                        result.count,
                        result.timestamp,
                        String(result.payload, UTF_8)
                    )
                    Logger2.info(
                        "ReqCallbackHandler",
                        "requestNewAsid.onHandlerSuccess: $eventArgs"
                    )
                    // Other count values still reach the caller's onSuccess but leave
                    // currentChannelInfo unchanged.
                    if (result.count == 0) {
                        currentChannelInfo.setNewASid(req.topSid, result.timestamp)
                    }
                    callback?.onSuccess(eventArgs)
                }

                override fun notifyFailure(errorCode: Int, errorMsg: String?) {
                    Logger2.error(
                        "ReqCallbackHandler",
                        "requestNewAsid.onHandlerFailure: $errorCode, $errorMsg"
                    )
                    callback?.onFailure(errorCode, errorMsg)
                }
            }
        signalLauncher?.sendRequestWithClassName(JobRequest(timeMessage, req.reqStrategy), reqCallback)
    }

    override fun requestSendBroadcastText(req: ChannelRequests.SendBroadcastTextReq) {
        val data = req.data
        // A missing data or sub sid list makes the request a silent no-op apart from the warning;
        // the caller is not told.
        if (data == null) {
            Logger2.warn(TAG, "requestSendBroadcastText: ignore, data is null")
            return
        }
        val subSids = req.subSids
        if (subSids == null) {
            Logger2.warn(TAG, "requestSendBroadcastText: ignore, subSid is null")
            return
        }
        // A null roleMask is sent as 0. Each extra info value is encoded to UTF-8 bytes under its
        // key.
        val roleNickRequest =
            ProtocolRequests.RoleNickRequest(data, req.roleMask ?: 0L, subSids, "")
        req.extInfoMap?.forEach { (key, value) ->
            roleNickRequest.payloads.put(key, value.toByteArray(UTF_8))
        }
        signalLauncher?.sendRequestWithClassName(JobRequest(roleNickRequest, req.reqStrategy))
    }

    override fun requestSessAdminModChorusMic(
        request: ChannelRequests.SessAdminModChorusMicReq,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    ) {
        // The context is set only when present. The reply goes to the caller through
        // ChannelSignalBinder.
        val chorusMicPacket = Packets.ChorusMicPacket(request.topSid)
        chorusMicPacket.add = request.add
        chorusMicPacket.invitee = request.invitee
        chorusMicPacket.micFirst = request.micFirst
        request.context?.let { chorusMicPacket.setContext(it) }
        signalLauncher?.let { ChannelSignalBinder.registerCallback(callback, it, JobRequest(chorusMicPacket, request.reqStrategy)) }

    }

    override fun setSubOnlineCountMap(map: TreeMap<Long, Int>) {
        // Keeps the caller's map object itself, so later changes through either reference,
        // including clear() in resetCacheData, are shared.
        this.subOnlineCounts = map
    }

    override fun subSessBroadcastReq(req: ChannelRequests.SubBroadcastReq) {
        val sid = req.sid
        val svcType = req.svcType
        val onOff = req.isSub
        // isSub becomes the on/off flag of the packet; no callback is attached.
        val requestt = Packets.SubBroadcastPacket(sid, onOff, svcType)
        this.signalLauncher?.sendRequestWithClassName(JobRequest(requestt))
    }

    override fun subSvcBroadcastReq(req: ChannelRequests.SubSvcBroadcastReq) {
        signalLauncher?.let {
            // Subscribing and unsubscribing use two different request types for the same app id
            // list. Nothing is sent when there is no launcher.
            if (req.isSub) {
                it.sendRequestWithClassName(JobRequest(ProtocolRequests.AppIdListRequest(req.appids)))
            } else {
                it.sendRequestWithClassName(JobRequest(ProtocolRequests.AppIdSyncRequest(req.appids)))
            }
        }
    }

    override fun transmitDataViaSignalTunel(req: ChannelRequests.TransmitDataViaSignalTunelReq) {
        Logger2.info(TAG, "transmitDataViaSignalTunel: req=$req")
        // Destination service, uri and payload are taken from the request as given. The flag
        // passed in second place is always true here.
        val serviceRouteMessage =
            ProtoMessages.ServiceRouteMessage(req.dstSrvName, true, req.uri, req.payload)
        signalLauncher?.sendRequestWithClassName(JobRequest(serviceRouteMessage, req.reqStrategy))
    }

    override fun getChannelSitOwner(): Long {
        // Returns whatever setOwnerUid last stored, or 0 after a leave or drag.
        return sitOwner
    }

    override fun getCurrentChannel(): ChannelInfo {
        // Returns the live object, not a copy: join, drag and leave reset or rewrite it in place,
        // and callers see those changes.
        return currentChannelInfo
    }

    override fun getCurrentChannelAdminListInfo(): ChannelAdminListInfo {
        // Live instance that resetCacheData clears through clear2 on leave and drag.
        return adminListInfo
    }

    override fun getCurrentChannelLoginUserPowerInfo(): ChannelLoginUserPowerInfo {
        // Live instance that resetCacheData resets through resetAll.
        return loginUserPowerInfo
    }

    override fun getCurrentChannelUserListInfo(): LongSparseArray<ChannelUserInfo> {
        // The same cache object that query results fill and that join success, leave and drag
        // clear.
        return channelUserCache
    }

    override fun getForbiddenTextUids(): ArrayList<Long> {
        // The same list object every time; nothing in this class adds to it.
        return forbiddenUids
    }

    override fun getJoinStatus(): JoinStatus {
        return currentJoinStatus
    }

    override fun getLastChannelInfo(): ChannelInfo? {
        // handleLeaveEvent resets the old object before replacing it with a clone. A reference
        // held from before a leave therefore shows reset values.
        return previousChannelInfo
    }

    override fun getOnTotalLineCount(): Int {
        // Only reflects setOnTotalLineCount.
        return totalLineCount
    }

    override fun getSubOnlineCountMap(): TreeMap<Long, Int> {
        return subOnlineCounts
    }

    override fun hasJoined(): Boolean {
        // JOINING counts as not joined; only a successful JoinRes or the same-channel
        // short-circuit makes this true.
        return currentJoinStatus == JoinStatus.JOINED
    }

    override fun leave() {
        // Uses joiningSid, which after a sub-channel change equals the new topSid.
        doLeave(joiningSid)
    }

    override fun setOnTotalLineCount(count: Int) {
        totalLineCount = count
    }

    private fun changeJoinSuccess(request: SessEvent.ChangeFolderRes) {
        // Fields are mapped as rootSid to topSid, subSid3 to subSid, and subSid to topASid. For
        // example, rootSid 10 with subSid3 10 makes isRootChannel true.
        currentChannelInfo.topSid = request.rootSid
        currentChannelInfo.subSid = request.subSid3
        currentChannelInfo.topASid = request.subSid
        currentChannelInfo.isRootChannel = (currentChannelInfo.topSid == currentChannelInfo.subSid)
        currentChannelInfo.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode
        currentChannelInfo.channelType = ChannelInfo.ChannelType.NULL_TYPE
        currentChannelInfo.isControlMic = false
        currentChannelInfo.isDisableMic = false
        // The joining ids follow the new channel, so leave() and the miss-context filter target
        // it. The join status and user cache stay as they were.
        joiningSid = currentChannelInfo.topSid
        joiningSubSid = currentChannelInfo.subSid
        Logger2.info(TAG, "dispatchChangeJoinSuccess: channelInfo=${currentChannelInfo}, mJoinStatus=${currentJoinStatus}")
        statusBridge.onChannelChanged(currentChannelInfo)
    }

    private fun dispatchJoinSuccess(joinRes: SessEvent.JoinRes) {
        // Called from the join and miss-context paths, only for a successful JoinRes.
        // enterChannelTime is stored in whole seconds.
        currentChannelInfo.topSid = joinRes.rootSid
        currentChannelInfo.subSid = joinRes.subSid2
        currentChannelInfo.topASid = joinRes.sidMid
        currentChannelInfo.isRootChannel = (joinRes.rootSid == joinRes.subSid2)
        currentChannelInfo.enterChannelTime = System.currentTimeMillis() / 1000
        // Users cached from the previous channel are dropped when the new join is applied.
        channelUserCache.clear()
        currentJoinStatus = if (joinRes.success) JoinStatus.JOINED else JoinStatus.UN_JOIN
        signalLauncher?.activeOnSignalEvent()
        Logger2.info(TAG, "dispatchJoinSuccess: channelInfo=${currentChannelInfo}, mJoinStatus=${currentJoinStatus}")
        // The bridge is called last, so it receives the fully updated channel info and the JOINED
        // status.
        statusBridge.onChannelJoined(currentChannelInfo)
    }

    private fun resetCacheData(clearJoinCache: Boolean = true) {
        // When clearJoinCache is false, which is the drag path, joiningSid survives because the
        // top channel is unchanged. All other cached data is cleared in place either way.
        Logger2.info(TAG, "resetCacheData")
        sitOwner = 0
        if (clearJoinCache) {
            joiningSid = 0
        }
        joiningSubSid = 0
        channelUserCache.clear()
        loginUserPowerInfo.resetAll()
        adminListInfo.clear2()
        subOnlineCounts.clear()
    }

    private fun handleSessUserInfo(et: SessEvent.SessInfoItemsEvent): QueryUserStructEventArgs {
        Logger2.info(TAG, "handleETSessUInfo et = $et")
        // Parses the event with this object as context, then caches each user by userId. A later
        // entry with the same userId overwrites an earlier one.
        val queryUserStructEventArgs = ChannelDataProcessor.parseUserInfoListEvent(this, et)
        queryUserStructEventArgs.channelUserInfoList.forEach {
            channelUserCache.put(it.userId, it)
        }
        Logger2.info(
            TAG,
            "handleETSessUInfo:  mChannelUserInfoCacheMap.size=${channelUserCache.size()}"
        )
        return queryUserStructEventArgs
    }

    private fun handleSessUserInfoV2(et: ProtocolEvents.MapListEvent): QueryUserStructEventArgs {
        Logger2.info(TAG, "handleETSessUInfo et = $et")
        // Same merge as handleSessUserInfo, but for the map-list reply format of
        // queryUserInfoListV2.
        val queryUserStructEventArgs = ChannelDataProcessor.parseSidUserInfoListEvent(this, et)
        queryUserStructEventArgs.channelUserInfoList.forEach {
            channelUserCache.put(it.userId, it)
        }
        Logger2.info(
            TAG,
            "handleETSessUInfo:  mChannelUserInfoCacheMap.size=${channelUserCache.size()}"
        )
        return queryUserStructEventArgs
    }

    private fun dispatchJoinResult(result: JoinResult) {
        // Every join outcome, including miss-context results and failures, reaches listeners
        // through onJoinResult.
        eventHandlers.forEach {
            it.onJoinResult(result)
        }
    }

    private fun handleLeaveEvent(sid: Long) {
        // Listeners are notified while currentChannelInfo still describes the channel being left.
        dispatchLeave(sid)
        previousChannelInfo.reset()
        // A serialized clone is used, so the later reset of currentChannelInfo does not empty the
        // saved copy.
        previousChannelInfo = CloneUtil.cloneSerializable(currentChannelInfo)
        currentChannelInfo.reset()
        Logger2.info(
            TAG,
            "handlerLeaveEvent: sid=$sid, mLastChannelInfo=$previousChannelInfo"
        )
        resetCacheData()
    }

    private fun dispatchLeave(sid: Long) {
        // Each listener's onTimeTick receives the sid being left.
        eventHandlers.forEach {
            it.onTimeTick(sid)
        }
    }

    private fun handleTuoRenEvent(et: SessEvent.TripleIdEvent) {
        Logger2.info(
            TAG,
            "handlerTuoRenEvent: targetSid=${et.targetSid}, admin=${et.adminUid}, beTuoUid=${et.beTuoUid}"
        )
        // Only the sub channel changes; topSid is kept. For example, topSid 10 with targetSid 10
        // makes isRootChannel true, and targetSid 12 makes it false.
        currentChannelInfo.subSid = et.targetSid
        currentChannelInfo.isRootChannel = (currentChannelInfo.topSid == currentChannelInfo.subSid)
        currentChannelInfo.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode
        currentChannelInfo.channelType = ChannelInfo.ChannelType.NULL_TYPE
        currentChannelInfo.isControlMic = false
        currentChannelInfo.isDisableMic = false
        currentChannelInfo.enterChannelTime = System.currentTimeMillis() / 1000
        // Keeps joiningSid but zeroes joiningSubSid. After a drag, the miss-context filter
        // therefore only checks the root sid.
        resetCacheData(false)
    }

    companion object {
        /**
         * Log tag shared by every log call in this class except the request handlers, which log
         * under their own tag.
         */
        const val TAG = "ch==ChannelApiImpl"
    }

}

/*
 * Manages one live session on top of the Thunder engine and the shared Env state. join() validates
 * the ids, stores the uid and builds the Channel, sets Pending, and then joinStart() either marks
 * an audience Joined at once or hands a Thunder room join to MethodHoldingCaller under its join
 * key. Role changes are posted to TaskDispatcher and handed to the same key, each op ending with
 * opDone. Steps that must be undone are pushed onto a Cleanup stack, which leave() flushes through
 * resetState before returning to Idle.
 */
package tv.athena.live.streambase;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import dispatch.TaskDispatcher;

import app.live.log.Logger2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.stream.report.CdnPlayerReportUtil;
import app.stream.report.WellatoReporter;
import app.stream.report.ThunderReportUtil;

import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.api.AuthTokenCallBack;
import tv.athena.live.streambase.api.IYLKLive;
import tv.athena.live.streambase.api.RoleChangeEvent;
import tv.athena.live.streambase.avptoken.AvpTokenManager;
import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.LiveEventHandler;
import tv.athena.live.streambase.model.UidEventHandler;
import tv.athena.live.streambase.model.YLKJoinParams;
import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.Cleanup;
import tv.athena.live.streambase.utils.MethodHoldingCaller;

import util.ExceptionFormatter;

public class YLKLive implements IYLKLive {

    private static final String TAG = "ylk==YLKLive";

    public long lastUid = 0;

    /**
     * Zero means no session. It is set by join and changeUid, and cleared by cleanup and
     * notifyJoinFail. Its decimal string is the Thunder user id.
     */
    private volatile long uid = 0;

    /**
     * Built by join from the top and sub ids; null before a join, after cleanup and after
     * notifyJoinFail.
     */
    private Channel channel;

    /**
     * Named undo actions for the current session: join pushes the uid/channel reset, joinStart
     * pushes onLeave, and an IDLE-state Thunder join pushes the room leave; resetState flushes
     * them.
     */
    private final Cleanup cleanup = new Cleanup(TAG);
    /**
     * Only ever reset to zero here; join treats a non-Idle state as busy only while this count is
     * zero.
     */
    private final AtomicInteger pendingOpCount = new AtomicInteger(0);

    /**
     * Invoked by destroy() as its last step, after any leave.
     */
    public interface DestroyListener {
        void onDestroy();
    }

    public long joinTimestamp = 0;

    /**
     * Created lazily and replaced by a new list whenever it is empty. Handlers are called
     * synchronously through a copy, so a handler may remove itself during the loop.
     */
    private List<LiveChangeEventHandler> liveChangeHandlers = null;

    // 消息回调
    private AbscThunderEventListener thunderListener = null;
    /**
     * Supplies the avp token for the Thunder join. Its uid follows join and changeUid; it is
     * initialised before each IDLE join and deinitialised on room leave.
     */
    private final AvpTokenManager avpToken = new AvpTokenManager();

    /**
     * Guards the channel assignment in join and the read in getChannel.
     */
    private final Object stateLock = new Object();
    /**
     * The set doubles as its own lock for add, remove and snapshot; a duplicate add has no effect.
     */
    private final Set<LiveEventHandler> eventHandlers;
    private final Set<UidEventHandler> uidEventHandlers;
    private DestroyListener destroyListener;

    public YLKLive() {
        Logger2.info(TAG, "init");
        eventHandlers = new HashSet<>();
        uidEventHandlers = new HashSet<>();
    }

    /**
     * Copies the set under its lock and posts one task per handler, so each visit runs later on
     * the dispatcher, outside the lock. Handlers added or removed after the copy are not affected,
     * and an empty set posts nothing.
     */
    private void iterateEventHandlers(final EventHandlerVisitor visitor) {
        Logger2.info(TAG, "iterateEventHandlers handlers = [" + FP.size(eventHandlers) + "]");
        synchronized (eventHandlers) {
            List<LiveEventHandler> handlers = new ArrayList<>(eventHandlers);
            for (final LiveEventHandler handler : handlers) {
                TaskDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        visitor.visit(handler);
                    }
                });
            }
        }
    }

    /**
     * The emptiness check is read before taking the lock. With no handlers nothing is posted and
     * an error is logged; otherwise each handler gets onUidChanged in its own task.
     */
    private void notifyUidChange(final long newUid) {
        if (uidEventHandlers != null && !uidEventHandlers.isEmpty()) {
            synchronized (uidEventHandlers) {
                List<UidEventHandler> handlers = new ArrayList<>(uidEventHandlers);
                for (final UidEventHandler handler : handlers) {
                    TaskDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onUidChanged(newUid);
                        }
                    });
                }
            }
        } else {
            Logger2.error(TAG, "notifyUidChange empty uidHandlers");
        }
    }

    /**
     * Starts at -1 and is reset to preferLineNum by both join and leave.
     */
    private volatile int lastLineNum = -1;
    /**
     * Raw json from the join params; getChannelKey maps empty to null.
     */
    private String channelKey;
    /**
     * Undo actions run first, with the optional callback passed to flush; only then is the state
     * set to Idle and the pending count zeroed.
     */
    private void resetState(@Nullable Cleanup.FlushCallback flushCallback) {
        cleanup.flush(flushCallback);
        setState(Env.State.Idle);
        pendingOpCount.set(0);
    }


    /**
     * Written before the queued role op runs, so thunderJoinRoom and changeUid already see the new
     * role while that op is still waiting.
     */
    private ClientRole role = ClientRole.Audience;

    /**
     * Sequence counters make op names unique, e.g. opRole0, opRole1; nothing in this class resets
     * them.
     */
    private int roleOpSeq = 0;
    private int joinOpSeq = 0;

    /**
     * Default preferred gear; lastGear starts as this object and is set back to preferGear on join
     * and on leave.
     */
    private VideoGearInfo preferGear = new VideoGearInfo(2, "高清", 200, 0);
    private volatile VideoGearInfo lastGear = preferGear;

    /**
     * Copied into lastLineNum on join and leave; -1 by default.
     */
    private int preferLineNum = -1;

    private int qualitySwitchStrategy = 0;

    /**
     * Runs on the dispatcher via dispatchRoleChange. Audience leaves the Thunder room and
     * completes at once; Anchor asks thunderJoinRoom to join with source ROLE.
     */
    private void setClientRoleInternal(final ClientRole newRole, final boolean updateImmediate,
                                       @Nullable final RoleChangeEvent event) {
        Logger2.infoFormat(TAG, "setClientRole: from:%s to %s, updateImmediate:%b, roleChangeEvent:%s",
                role, newRole, updateImmediate, event);
        // A null role is dropped before role is touched, and no op is started.
        if (newRole == null) {
            return;
        }
        // 先更新角色
        role = newRole;

        {
            // The name is registered with opStart, and the op releases itself by passing the name
            // given to execute to opDone.
            final String opName = "opRole" + roleOpSeq;
            ++roleOpSeq;
            final MethodHoldingCaller.Op role = new MethodHoldingCaller.Op() {
                @Override
                public void execute(@NotNull String funcName) {
                    // 切到观众角色
                    if (newRole == ClientRole.Audience) {
                        thunderLeaveRoom();
                        notifyRoleChange(ClientRole.Audience, updateImmediate);
                        if (event != null) {
                            event.changeSuccess();
                        }
                        MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), funcName);
                    }
                    // 切到主播角色
                    if (newRole == ClientRole.Anchor) {
                        // True means the engine is past joining (any state but IDLE or JOINING) or
                        // the anchor/channel check did not pass, so completion happens here. False
                        // means the join callback, the duplicate path or the failure path already
                        // owns completion.
                        if (thunderJoinRoom(event, updateImmediate, ThunderJoinSource.ROLE, funcName)) {
                            notifyRoleChange(ClientRole.Anchor, updateImmediate);
                            if (event != null) {
                                event.changeSuccess();
                            }
                            MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), funcName);
                        }
                    }
                }
            };
            // Started under the shared join key that every join and role op in this class uses.
            MethodHoldingCaller.INSTANCE.opStart(MethodHoldingCaller.INSTANCE.getThunderJoinKey(),
                    new MethodHoldingCaller.OpInfo(opName, role));
        }
    }

    /**
     * Fixed at VIDEO_AUDIO; getMediaMode returns it.
     */
    private final MediaMode mediaMode = MediaMode.VIDEO_AUDIO;

    @Override
    public void setMediaMode(MediaMode mediaMode) {
        Logger2.infoFormat(TAG, "setMediaMode: from:%s to :%s", this.mediaMode, mediaMode);
    }


    private void applyMediaMode(MediaMode mediaMode) {
        // 音视频模式
        ThunderManager.getInstance().setMediaMode(1);
    }

    /**
     * An audience needs no Thunder room, so it becomes Joined and gets onJoinSuccess immediately.
     * An anchor is marked Joined only by JoinRoomSuccessTask. The leave action and the JOIN op are
     * queued in either case.
     */
    private void joinStart() {
        boolean isAnchor = ClientRole.Anchor.equals(role);
        Logger2.infoFormat(TAG, "ChannelManager joinStart, isAnchor:%b", isAnchor);
        if (!isAnchor) {
            setState(Env.State.Joined);
            iterateEventHandlers(new EventHandlerVisitor() {
                @Override
                public void visit(LiveEventHandler handler) {
                    handler.onJoinSuccess(channel);
                }
            });
        }
        /**
         * reset uid, channel
         */
        cleanup.push("onLeave", new Runnable() {
            @Override
            public void run() {
                // Runs when resetState flushes: clears uid and channelKey, posts onLeave to every
                // handler, then drops the channel.
                Logger2.info(TAG, "start reset uid:" + uid);
                uid = 0;
                channelKey = null;
                iterateEventHandlers(new EventHandlerVisitor() {
                    @Override
                    public void visit(LiveEventHandler handler) {
                        handler.onLeave();
                    }
                });
                channel = null;
            }
        });

        {
            // Join ops are named opJoin0, opJoin1 and so on, independently of role ops.
            final String opName = "opJoin" + joinOpSeq;
            ++joinOpSeq;
            final MethodHoldingCaller.Op role = new MethodHoldingCaller.Op() {
                @Override
                public void execute(@NotNull String funcName) {
                    // No role event and updateImmediate true; for an audience thunderJoinRoom only
                    // releases the op.
                    thunderJoinRoom(null, true, ThunderJoinSource.JOIN, funcName);
                }
            };
            MethodHoldingCaller.INSTANCE.opStart(MethodHoldingCaller.INSTANCE.getThunderJoinKey(),
                    new MethodHoldingCaller.OpInfo(opName, role));
        }

        ThunderReportUtil.INSTANCE.recordJoinYLKStatus(ThunderFunction.IdleFunction.INSTANCE);
        CdnPlayerReportUtil.INSTANCE.setJoinYlkStatus(CdnPlayerFunction.EmptyCdnPlayer.INSTANCE);
    }

    /**
     * Tells thunderJoinRoom and JoinRoomSuccessTask which caller started the join, since
     * completion and duplicate handling differ per source.
     */
    public enum ThunderJoinSource {
        JOIN,
        ROLE,
        MEDIA_MODE,
    }

    /**
     * Only an anchor with a channel touches Thunder, and what it does depends on the engine state
     * read once at entry. In IDLE it starts a join and returns false; in JOINING it releases the
     * op and returns false; in JOIN_SUCCESS and other states it returns true. Non-anchors return
     * true and release the op.
     */
    private boolean thunderJoinRoom(@Nullable RoleChangeEvent event, boolean updateImmediate, ThunderJoinSource joinSource, String opName) {
        ThunderManager.ThunderState thunderState = ThunderManager.getInstance().getThunderState();
        boolean isAnchor = ClientRole.Anchor.equals(role);
        final Channel channel = this.channel;
        Logger2.infoFormat(TAG, "thunderJoinRoom: isAnchor:%b, channel:%s, thunderState: %s, from: %s, opName: %s", isAnchor, channel, thunderState, joinSource, opName);
        boolean ret = false;

        if (isAnchor && channel != null) {
            try {
                // If engine setup throws, the role event gets changeFailed, the op is released and
                // the join is abandoned.
                YLKEngine.getInstance().setInitThunderBolt(true);
            } catch (Exception e) {
                Logger2.error(TAG, ExceptionFormatter.format(e, "setInitThunderBolt error ").append(e.getMessage()).toString());
                if (event != null) {
                    event.changeFailed();
                }
                MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                return false;
            }
            // IDLE 和 JOINING 状态下由加入房间的回调完成操作
            ret = thunderState != ThunderManager.ThunderState.IDLE
                    && thunderState != ThunderManager.ThunderState.JOINING;
            // IDLE: an actual join is started; success arrives later through ThunderJoinListener
            // and JoinRoomSuccessTask.
            if (thunderState == ThunderManager.ThunderState.IDLE) {
                // ThunderEngine设置兼容性参数
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeAllAudioUnSubscribeJson());
                // 设置sid
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeSidJson(channel.topStr, channel.subStr));

                // The token is initialised with the current uid before it is read a few steps
                // below.
                avpToken.init(uid);

                // Kept in thunderListener so thunderLeaveRoom can unregister it; it is registered
                // before joinRoom is called.
                thunderListener = new ThunderJoinListener(this, joinSource, opName, event, updateImmediate, channel);
                ThunderManager.getInstance().registerThunderEventListener(
                        thunderListener
                );
                String avpJson = avpToken.getAvpToken();
                // 在join房间前，设置媒体流模式
                applyMediaMode(mediaMode);
                long validUid = uid;
                // Example: uid 5000000000 exceeds 4294967295 (2^32 - 1), so 64-bit uids are
                // enabled, while uid 123 stays 32-bit.
                boolean isMaxUint32 = (validUid > 4294967295L);
                // 设置是否64位UID
                ThunderManager.getInstance().setUse64bitUid(isMaxUint32);
                // A null token is passed as null bytes rather than an empty array.
                ThunderManager.getInstance().joinRoom(
                        avpJson == null ? null : avpJson.getBytes(),
                        channel, String.valueOf(validUid));
                // The leave action is pushed only when a join was actually issued, so leave()
                // exits the Thunder room through cleanup.
                cleanup.push("退thunder频道", new Runnable() {
                    @Override
                    public void run() {
                        thunderLeaveRoom();
                    }
                });
            }
            // A join is already in flight: the op is released at once, with no success or failure
            // callback for this request.
            if (thunderState == ThunderManager.ThunderState.JOINING) {
                if (joinSource == ThunderJoinSource.MEDIA_MODE) {
                    Logger2.error(TAG, "thunderJoinRoom: duplicate join room on set media mode");
                    MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                } else if (joinSource == ThunderJoinSource.ROLE) {
                    Logger2.error(TAG, "thunderJoinRoom: duplicate join room on set role");
                    MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                } else if (joinSource == ThunderJoinSource.JOIN) {
                    Logger2.error(TAG, "thunderJoinRoom: duplicate join room on join");
                    MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                }
            }
            // Already in the room: JOIN releases the op and replays onJoinSuccess without changing
            // state; MEDIA_MODE just releases it. ROLE falls through with true so
            // setClientRoleInternal completes it.
            if (thunderState == ThunderManager.ThunderState.JOIN_SUCCESS) {
                if (joinSource == ThunderJoinSource.JOIN) {
                    Logger2.info(TAG, "thunderJoinRoom: already joined room on join");
                    MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                    iterateEventHandlers(new EventHandlerVisitor() {
                        @Override
                        public void visit(LiveEventHandler handler) {
                            Logger2.info(TAG, "onJoinRoomSuccess: callback onJoinSuccess");
                            handler.onJoinSuccess(channel);
                        }
                    });
                } else if (joinSource == ThunderJoinSource.MEDIA_MODE) {
                    Logger2.error(TAG, "thunderJoinRoom: already joined room on set media mode");
                    MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
                }
            }
        } else {
            ret = true;
        }

        // A non-anchor never waits on a Thunder callback, so its op is released here.
        if (!isAnchor) {
            MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opName);
        }

        return ret;
    }

    /**
     * The listener is unregistered and dropped before leaving, so no success task is posted for a
     * join being abandoned. The token is deinitialised before leaveRoom is called.
     */
    private void thunderLeaveRoom() {
        Logger2.info(TAG, "thunderLeaveRoom ");
        // 取消监听
        if (thunderListener != null) {
            ThunderManager.getInstance()
                    .unregisterThunderEventListener(thunderListener);
        }
        // 将listener置为空
        thunderListener = null;
        avpToken.deInit();

        // thunder退出频道
        ThunderManager.getInstance().leaveRoom();
    }

    /**
     * Calls handlers synchronously on the caller's thread, over a copy of the list.
     */
    private void notifyRoleChange(ClientRole newRole, boolean updateImmediate) {
        if (!FP.isEmpty(liveChangeHandlers)) {
            for (LiveChangeEventHandler handler : new ArrayList<>(liveChangeHandlers)) {
                handler.onRoleChanged(newRole, updateImmediate);
            }
        }
    }

    private String cdps = "";
    /**
     * Incremented by incBcPCdnFailTimes and reset on both join and leave.
     */
    private int pCdnBcFailTimes = 0;

    public void incBcPCdnFailTimes() {
        Logger2.info(TAG, "incBcPCdnFailTimes, current pCdnBcFailTimes:" + pCdnBcFailTimes);
        ++pCdnBcFailTimes;
    }

    private YLKJoinParams joinParams;

    /**
     * Wraps the arguments into YLKJoinParams; the app id and version are read only for the log.
     */
    public int join(long uid, String topStr, String subStr, String json) {
        int appId = Env.getInstance().getAppInfo().appId;
        String ver = String.valueOf(Env.getInstance().getVersions());
        Logger2.infoFormat(TAG, "spd==join: uid:%d, topCid:%s, subCid:%s, json:%s, ver==:%s, appId:%d",
                uid, topStr, subStr, json, ver, appId);
        YLKJoinParams params = new YLKJoinParams();
        params.setUid(uid);
        params.setTopStr(topStr);
        params.setSubStr(subStr);
        params.setJson(json);
        return join(params);
    }

    /**
     * With a null json the Channel's third flag is false and channelKey stays empty.
     */
    public int join(long uid, String topStr, String subStr) {
        return join(uid, topStr, subStr, null);
    }

    /**
     * Checks run in order: a zero uid returns 3004, an empty top or sub id returns 2001, and a
     * busy state returns 1. Otherwise it returns 0 once the join is started; the Thunder join
     * itself completes asynchronously.
     */
    public int join(YLKJoinParams joinParams) {
        Logger2.info(TAG, "spd== join: " + joinParams + " hashcode: " + this.hashCode());

        if (joinParams.getUid() == 0) {
            return 3004;
        }
        if (TextUtils.isEmpty(joinParams.getTopStr())) {
            return 2001;
        }
        if (TextUtils.isEmpty(joinParams.getSubStr())) {
            return 2001;
        }
        // Rejects a second join while a session is active, unless the pending count is non-zero.
        if (Env.getInstance().getState() != Env.State.Idle && pendingOpCount.get() == 0) {
            Logger2.errorFormat(TAG, "join: state:%s not Idle", Env.getInstance().getState());
            return 1;
        }
        Logger2.infoFormat(TAG, "join with params appId:%s", Env.getInstance().getAppInfo().appId);
        resetBcPCdnFailTimes();

        // Each join starts from the preferred gear and line, not from the last session's values.
        this.lastGear = this.preferGear;
        this.lastLineNum = this.preferLineNum;

        // onRoleSet reports the role held before the join, synchronously.
        if (!FP.isEmpty(liveChangeHandlers)) {
            for (LiveChangeEventHandler handler : new ArrayList<>(liveChangeHandlers)) {
                handler.onRoleSet(role);
            }
        }

        this.uid = joinParams.getUid();
        WellatoReporter.INSTANCE.withUid(uid).setTopStr(joinParams.getTopStr()).setSubStr(joinParams.getSubStr());
        this.avpToken.updateUid(uid);

        channelKey = joinParams.getJson();
        this.joinParams = joinParams;
        synchronized (stateLock) {
            // A sub id of "0" falls back to the top id. For example, top "100" with sub "0" gives
            // Channel("100", "100", ...). An empty sub id was already rejected above.
            if (!FP.isEmptyString(joinParams.getSubStr()) && !"0".equals(joinParams.getSubStr())) {
                channel = new Channel(joinParams.getTopStr(), joinParams.getSubStr(), !FP.isEmptyString(joinParams.getJson()));
            } else {
                channel = new Channel(joinParams.getTopStr(), joinParams.getTopStr(), !FP.isEmptyString(joinParams.getJson()));
            }
        }
        // Pending is set before the onChannelChanged tasks are posted, so handlers read the new
        // state when they run.
        setState(Env.State.Pending);
        iterateEventHandlers(new EventHandlerVisitor() {
            @Override
            public void visit(LiveEventHandler handler) {
                handler.onChannelChanged(channel);
            }
        });
        // Pushed before joinStart pushes onLeave, so both actions are pending when leave()
        // flushes.
        cleanup.push("reset (uid, channel)", new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "join reset uid:" + uid);
                channel = null;
                uid = 0;
                channelKey = null;
            }
        });
        joinStart();

        return 0;
    }

    /**
     * resetState flushes every pushed undo action (uid/channel reset, onLeave, Thunder room leave)
     * and sets Idle. After that, reporters are reset, MethodHoldingCaller drops all ops, and gear,
     * line and fail counters return to their preferred or zero values.
     */
    public void leave() {
        Logger2.info(TAG, "leave hashcode: " + this.hashCode() + "uid:" + uid);
        resetState(null);
        ThunderReportUtil.INSTANCE.recordJoinYLKStatus(ThunderFunction.ResetFunction.INSTANCE);
        CdnPlayerReportUtil.INSTANCE.setJoinYlkStatus(CdnPlayerFunction.IdleCdnPlayer.INSTANCE);
        WellatoReporter.INSTANCE.withUid(-1).setTopStr("").setSubStr("");
        LineProtocolTest.INSTANCE.onLeave();
        HttpManager.INSTANCE.release();
        MethodHoldingCaller.INSTANCE.clearAll();
        this.lastGear = this.preferGear;
        this.lastLineNum = this.preferLineNum;
        resetBcPCdnFailTimes();
    }

    /**
     * Returns 1 for null, otherwise 0. If a session is already Joined with a channel, the new
     * handler gets onJoinSuccess synchronously on the caller's thread, not through a posted task.
     */
    public int addEventHandler(LiveEventHandler handler) {
        if (handler == null) {
            return 1;
        }
        synchronized (eventHandlers) {
            eventHandlers.add(handler);
        }

        // 已加入频道时立即通知 onJoinSuccess
        if (Env.getInstance().getState() == Env.State.Joined && channel != null) {
            Logger2.info(TAG, "addEventHandler: cur is joined, notify onJoinSuccess immediately");
            handler.onJoinSuccess(channel);
        }
        return 0;
    }

    public int removeEventHandler(LiveEventHandler handler) {
        if (handler == null) {
            return 1;
        }
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
        return 0;
    }

    /**
     * No null check and no deduplication: the same handler added twice is called twice.
     */
    public void addLiveChangeEventHandler(LiveChangeEventHandler handler) {
        if (FP.isEmpty(liveChangeHandlers)) {
            liveChangeHandlers = new ArrayList<>();
        }
        liveChangeHandlers.add(handler);
    }

    public void removeLiveChangeEventHandler(LiveChangeEventHandler handler) {
        if (!FP.isEmpty(liveChangeHandlers)) {
            liveChangeHandlers.remove(handler);
        }
    }

    /**
     * Returns 1 for null, otherwise 0; the set ignores duplicates.
     */
    public int addUidEventHandler(UidEventHandler handler) {
        Logger2.info(TAG, "addUidEventHandler:" + handler);
        if (handler == null) {
            return 1;
        }
        synchronized (uidEventHandlers) {
            uidEventHandlers.add(handler);
        }
        return 0;
    }

    public int removeUidEventHandler(UidEventHandler handler) {
        Logger2.info(TAG, "removeUidEventHandler:" + handler);
        if (handler == null) {
            return 1;
        }
        synchronized (uidEventHandlers) {
            uidEventHandlers.remove(handler);
        }
        return 0;
    }

    /**
     * Allowed only for an audience and a non-zero uid. It updates the token, the reporter and the
     * uid handlers, but does not rejoin the Thunder room.
     */
    public boolean changeUid(long newUid) {
        if (newUid == 0) {
            Logger2.error(TAG, "cu==changeUid fail, newUid is 0");
            return false;
        }
        if (!ClientRole.Audience.equals(role)) {
            Logger2.errorFormat(TAG, "cu==changeUid fail, cur role is:%s", role);
            return false;
        }
        Logger2.infoFormat(TAG, "cu==changeUid: %s to %s", uid, newUid);
        uid = newUid;
        avpToken.updateUid(uid);
        WellatoReporter.INSTANCE.withUid(newUid);
        notifyUidChange(newUid);
        return true;
    }

    /**
     * leave() runs only when the state is not Idle, so destroying an idle instance just notifies
     * the listener.
     */
    public void destroy() {
        Logger2.infoFormat(TAG, "destroy: state:%s", Env.getInstance().getState());
        if (Env.getInstance().getState() != Env.State.Idle) {
            leave();
        }
        if (this.destroyListener != null) {
            this.destroyListener.onDestroy();
        }
    }

    /**
     * Each visit runs in its own posted task, one per handler snapshotted by iterateEventHandlers.
     */
    public interface EventHandlerVisitor {
        void visit(LiveEventHandler handler);
    }

    /**
     * onRoleSet fires on each join; onRoleChanged fires after a switch to Audience or Anchor
     * completes.
     */
    public interface LiveChangeEventHandler {
        void onRoleSet(ClientRole role);

        void onRoleChanged(ClientRole role, boolean updateImmediate);
    }

    @Override
    public String toString() {
        return "YLKLive{" +
                "hash=" + hashCode() +
                ", channel=" + channel +
                ", uid=" + uid +
                '}';
    }

    public Channel getChannel() {
        synchronized (stateLock) {
            return channel;
        }
    }

    /**
     * The state lives in Env.getInstance(), not in this object, so getState returns whatever last
     * changed it there.
     */
    private void setState(Env.State newState) {
        Env.getInstance().changeState(newState);
    }

    /**
     * Static entry points let JoinRoomSuccessTask reach the private handler iteration, role
     * notification and state setter.
     */
    public static void iterateEventHandlersOf(YLKLive live, EventHandlerVisitor visitor) {
        live.iterateEventHandlers(visitor);
    }

    public static void notifyRoleChangeOf(YLKLive live, ClientRole newRole, boolean updateImmediate) {
        live.notifyRoleChange(newRole, updateImmediate);
    }

    public static void setStateOf(YLKLive live, Env.State newState) {
        live.setState(newState);
    }

    /**
     * A null gear is logged and ignored, keeping the previous value.
     */
    public void setLastGear(VideoGearInfo lastGear) {
        Logger2.info(TAG, "setLastGear:" + lastGear);
        if (lastGear != null) {
            this.lastGear = lastGear;
        } else {
            Logger2.error(TAG, "setLastGear error lastGear null");
        }
    }

    public VideoGearInfo getLastGear() {
        return lastGear;
    }

    /**
     * A null gear is logged and ignored; the new preference takes effect on the next join or
     * leave.
     */
    public void setPreferGear(VideoGearInfo preferGear) {
        Logger2.info(TAG, "setPreferGear:" + preferGear);
        if (preferGear != null) {
            this.preferGear = preferGear;
        } else {
            Logger2.error(TAG, "setPreferGear error preferGear null");
        }
    }

    public void setPreferLineNum(int preferLineNum) {
        this.preferLineNum = preferLineNum;
    }

    public void setLastLineNum(int lastLineNum) {
        Logger2.info(TAG, "setLastLineNum:" + lastLineNum);
        this.lastLineNum = lastLineNum;
    }

    public int getLastLineNum() {
        return lastLineNum;
    }

    public VideoGearInfo getPreferGear() {
        return preferGear;
    }

    public int getPreferLineNum() {
        return preferLineNum;
    }

    public int getQualitySwitchStrategy() {
        return qualitySwitchStrategy;
    }

    public void setQualitySwitchStrategy(int qualitySwitchStrategy) {
        Logger2.info(TAG, "setQualitySwitchStrategy: " + qualitySwitchStrategy);
        this.qualitySwitchStrategy = qualitySwitchStrategy;
    }

    public Env.State getState() {
        return Env.getInstance().getState();
    }

    /**
     * 只接收音频
     */
    public void setRtcOnlyAudio(boolean onlyAudio) {
        Logger2.infoFormat(TAG, "setRtcOnlyAudio:%b", onlyAudio);
        ThunderManager.getInstance().setCompatParameter(ThunderCompat.makePureAudioJson(onlyAudio));
    }

    @Override
    public MediaMode getMediaMode() {
        return mediaMode;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public int getPCdnFailTimes() {
        return pCdnBcFailTimes;
    }

    /**
     * Clears uid and channel and sets Idle directly, without flushing cleanup, then posts
     * onJoinFailed to every handler.
     */
    public void notifyJoinFail(final int errorCode, final String errorMsg) {
        Logger2.info(TAG, "notifyJoinFail join fail uid:" + uid);
        uid = 0;
        channel = null;
        setState(Env.State.Idle);
        iterateEventHandlers(new EventHandlerVisitor() {
            @Override
            public void visit(LiveEventHandler handler) {
                Logger2.info(TAG, "notifyJoinFail dispatch handler");
                handler.onJoinFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void setAuthTokenCallback(AuthTokenCallBack callBack) {
        avpToken.setAuthTokenCallback(callBack);
    }

    @Override
    public void setRoomMode(int mode) {
        ThunderManager.getInstance().setRoomMode(mode);
    }

    public void setAvpTokenParams(Map<String, Object> params) {
        avpToken.removeAndUpdateAvpTokenExtra(params);
    }

    public String getCdps() {
        return cdps;
    }

    public void setCdps(String cdps) {
        Logger2.info(TAG, "setCdps: " + cdps);
        this.cdps = cdps;
    }

    @Override
    public void updateAvpTokenImmediately() {
        avpToken.updateAvpTokenImmediately();
    }

    @Override
    public void updateAvpTokenWithExtra(@NotNull Map<String, ?> params) {
        avpToken.updateAvpTokenWithExtra(params);
    }

    public void resetBcPCdnFailTimes() {
        Logger2.info(TAG, "resetBcPCdnFailTimes, current pCdnBcFailTimes:" + pCdnBcFailTimes);
        pCdnBcFailTimes = 0;
    }

    /**
     * An empty key yields null; otherwise a new String with the same content is returned.
     */
    public String getChannelKey() {
        return FP.isEmptyString(channelKey) ? null : new String(channelKey);
    }

    public ClientRole getRole() {
        return this.role;
    }

    public YLKJoinParams getJoinParams() {
        return joinParams;
    }

    /**
     * A role change here always uses updateImmediate true.
     */
    public void changeRole(ClientRole newRole, @Nullable RoleChangeEvent event) {
        dispatchRoleChange(newRole, true, event);
    }

    public void dispatchRoleChange(final ClientRole newRole, final boolean updateImmediate,
                                   @Nullable final RoleChangeEvent event) {
        // Posted, so role has not changed yet when this method returns; the new role is stored
        // only when the task runs.
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                setClientRoleInternal(newRole, updateImmediate, event);
            }
        });
    }

    public void setAppKeyFetcher(ILiveKitConfigAppKeyFetcher fetcher) {
        Env.getInstance().setAppKeyFetcher(fetcher);
    }

    public void setDestroyListener(DestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

}

/*
 * Holds the one process-wide handle to the Thunder engine API and tracks a room session over it.
 * init fetches the engine from ServiceLocator, installs the log callback, creates the engine with
 * the shared event and media-extra dispatchers and attaches a single audio frame observer that
 * fans out to every registered AbsAthAudioFrameObserver. joinRoom and leaveRoom move thunderState
 * between IDLE, JOINING and JOIN_SUCCESS, the last set by the internal listener when the engine
 * reports the join, and deInit destroys the engine and returns to IDLE. Most other methods forward
 * to the engine and only log, or return a sentinel, when no engine is held.
 */
package tv.athena.live.streambase.thunder;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArraySet;

import app.live.log.Logger2;
import app.stream.report.ThunderReportUtil;

import app.host.ServiceLocator;

import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.CheckThunderAppIdUtil;
import tv.athena.live.streambase.utils.SafeTypeParser;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.AbsAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;

public class ThunderManager {

    /**
     * IDLE is the only state in which joinRoom and setMediaMode proceed, and leaveRoom acts in
     * either of the other two.
     */
    public enum ThunderState {
        JOINING("正在加入Thunder"),
        JOIN_SUCCESS("加入Thunder成功"),
        IDLE("初始化阶段");

        ThunderState(String label) {
            this.label = label;
        }

        String label;
    }

    /**
     * The holder class is loaded on its first getInstance call, so the JVM creates INSTANCE lazily
     * and exactly once without explicit locking.
     */
    public static class InstanceHolder {
        private static final ThunderManager INSTANCE = new ThunderManager();

        public static ThunderManager getInstance() {
            return INSTANCE;
        }
    }

    private final static String TAG = "ThunderManager";
    /**
     * Null until init or useOthersEngine fetches it and again after deInit, which is why every
     * forwarding method checks it first.
     */
    private IAthThunderEngineApi engine;
    private String roomId;
    private Channel channel;
    private String uid;
    private ThunderState thunderState = ThunderState.IDLE;
    /**
     * Copy-on-write, so the engine's audio callbacks iterate a snapshot while observers are added
     * or removed on other threads without locking.
     */
    private CopyOnWriteArraySet<AbsAthAudioFrameObserver> audioFrameObservers;
    /**
     * The only observer handed to the engine; each callback passes the same buffer and arguments
     * to every observer in the set, then returns false without looking at the observers.
     */
    private final IAthAudioFrameObserver audioFrameObserver = new IAthAudioFrameObserver() {
        @Override
        public boolean onRecordAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp) {
            for (AbsAthAudioFrameObserver observer : audioFrameObservers) {
                observer.onRecordAudioFrame(buf, sampleRate, channel, samplesPerCall, bytesPerSample, timeStamp);
            }
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp) {
            for (AbsAthAudioFrameObserver observer : audioFrameObservers) {
                observer.onPlaybackAudioFrame(buf, sampleRate, channel, samplesPerCall, bytesPerSample, timeStamp);
            }
            return false;
        }

        @Override
        public boolean onMixedAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, int avsync_type) {
            for (AbsAthAudioFrameObserver observer : audioFrameObservers) {
                observer.onMixedAudioFrame(buf, sampleRate, channel, samplesPerCall, bytesPerSample, timeStamp, avsync_type);
            }
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample) {
            for (AbsAthAudioFrameObserver observer : audioFrameObservers) {
                observer.onPlaybackAudioFrameBeforeMixing(uid, buf, sampleRate, channel, samplesPerCall, bytesPerSample);
            }
            return false;
        }
    };
    private final AthThunderEventDispatcher eventDispatcher;
    private final MediaExtraCallbackDispatcher extraInfoDispatcher;
    private final IAthThunderLogCallback logCallback = new AthThunderLogCallbackImpl();
    /**
     * Registered in joinRoom before the engine is asked to join and removed in leaveRoom; it is
     * how the manager learns that the join finished.
     */
    public AbscThunderEventListener eventListener = new AbscThunderEventListener() {
        @Override
        public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
            super.onJoinRoomSuccess(channel, uid, elapsed);
            // Completes the JOINING to JOIN_SUCCESS step begun in joinRoom, then has the
            // dispatcher flush its join-room cache with the same arguments.
            ThunderManager.this.thunderState = ThunderState.JOIN_SUCCESS;
            eventDispatcher.flushJoinRoomCache(channel, uid, elapsed);

        }

        @Override
        public void onLeaveRoom(RoomStats stats) {
            super.onLeaveRoom(stats);
        }
    };

    /**
     * Kept even when it cannot be applied yet, so joinRoom can push it to the engine before
     * joining.
     */
    private int roomMode = 0;

    /**
     * 获取ThunderManager的单例
     *
     * @return ThunderManager单例
     */
    public static ThunderManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ThunderManager() {
        Logger2.info(TAG, "constructor init event callback init");
        this.eventDispatcher = new AthThunderEventDispatcher();
        this.audioFrameObservers = new CopyOnWriteArraySet<>();
        this.extraInfoDispatcher = new MediaExtraCallbackDispatcher();
    }


    /**
     * 判定引擎是否已经创建
     *
     * @return {@code true}代表引擎已经创建<br/> {@code false}代表引擎还没创建
     */
    public boolean isEngineCreated() {
        // A held reference alone is not enough; the engine must also report that it has been
        // created.
        return engine != null && engine.checkEngineCreated();
    }


    public Channel getChannel() {
        return this.channel;
    }

    /**
     * 获取用于控制底层Thunder的{@link IAthThunderEngineApi}
     *
     * @return 用于控制Thunder的API
     */
    @Nullable
    public IAthThunderEngineApi getEngine() {
        return this.engine;
    }

    /**
     * 获取房间号
     *
     * @return 房间号
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取用户uid
     *
     * @return uid
     */
    public String getUid() {
        return uid;
    }


    /**
     * 获取Manager所处的状态
     *
     * @return 当前Manager所处的阶段
     */
    public ThunderState getThunderState() {
        return thunderState;
    }

    /**
     * 设置连麦模式
     *
     * @param roomMode 对应的模式
     */
    public void setRoomMode(int roomMode) {
        // Stored before the checks, so a call that cannot reach the engine now is still replayed
        // by joinRoom.
        this.roomMode = roomMode;
        // The mode reaches the engine only when the appId check passes and an engine is held; each
        // failure path only logs.
        if (CheckThunderAppIdUtil.INSTANCE.checkThunderAppIdLegality()) {
            if (engine != null) {
                Logger2.infoFormat(TAG, "setRoomMode: %d", roomMode);
                engine.setRoomMode(roomMode);
            } else {
                Logger2.errorFormat(TAG, "setRoomMode error:%d", roomMode);
            }
        } else {
            Logger2.errorFormat(TAG, "setRoomMode fail, thunder invalid, roomMode:%d", roomMode);
        }
    }

    public void setUse64bitUid(boolean use64bitUid) {
        if (null == engine) {
            Logger2.error(TAG, "setUse64bitUid: null mEngine");
            return;
        }
        StreamLogUtil.log("setUse64bitUid:", use64bitUid, TAG);
        engine.setUse64bitUid(use64bitUid);
    }

    public int switchAppId(Context context, String appid, long sceneId) {
        // Example: with 1001 initialized, appid "1002" recreates the engine under the new id,
        // while "1001" only changes the scene through setSceneId.
        long currentInitEngineAppId = getCurrentInitAppId();
        long tempAppid = SafeTypeParser.parseLong(appid);
        Logger2.infoFormat(TAG, "switchAppId: appId:%s, sceneId:%s, currentInitEngineAppId:%d",
                appid, sceneId, currentInitEngineAppId);
        // Returns -1 without touching the engine when none is held or the engine reports 0 as its
        // initialized appId; both switching paths return 0.
        if (null != engine && currentInitEngineAppId != 0L) {
            if (currentInitEngineAppId != tempAppid) {
                Logger2.info(TAG, "switchAppId currentInitEngineAppId != tempAppid, can switch");
                // Recreating the engine is followed by re-attaching the media-extra dispatcher and
                // the audio frame observer, as init does.
                engine.createEngine(context, appid, sceneId, Env.getInstance().getAreaType(), 1, eventDispatcher);
                engine.setMediaExtraInfoCallback(extraInfoDispatcher);
                registerAudioFrameObserver();
            } else {
                Logger2.info(TAG, "switchAppId currentInitEngineAppId = tempAppid, switch sceneId");
                engine.setSceneId(sceneId);
            }
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 使用默认Looper初始化Thunder
     *
     * @param context 上下文
     * @param appid   Thunder的appId
     * @param sceneId 场景ID
     */
    public void initWithDefaultLooper(Context context, String appid, long sceneId) {
        // A null looper is passed straight through to createEngine.
        init(context, appid, sceneId, null);
    }

    public void init(Context context, String appid, long sceneId, Looper looper) {
        // Each init fetches the engine from ServiceLocator again and overwrites any held
        // reference.
        this.engine = ServiceLocator.INSTANCE.getService(IAthThunderEngineApi.class);
        if (null == engine) {
            Logger2.error(TAG, "init: null mEngine");
            return;
        }
        Logger2.info(TAG, "init: " + logCallback);
        Versions versions = Env.getInstance().getVersions();
        if (versions != null) {
            // engine is already assigned here, so this records the engine's real version rather
            // than the fallback text.
            versions.thunderVersion = getThunderVersion();
        }
        // Order: log callback, createEngine with the event dispatcher, media-extra dispatcher, the
        // init hook, then the audio observer, whose registration needs engine to be set.
        engine.setLogCallback(logCallback);
        engine.createEngine(context, appid, sceneId, Env.getInstance().getAreaType(), looper, eventDispatcher);
        engine.setMediaExtraInfoCallback(extraInfoDispatcher);
        eventDispatcher.onInitThunderEngine();
        registerAudioFrameObserver();
        Logger2.infoFormat(TAG, "init appId: %s, sceneId: %s, areaType: %s, thunder ver== :%s",
            appid, sceneId, Env.getInstance().getAreaType(), getThunderVersion());
    }

    public long getCurrentInitAppId() {
        // Asks ServiceLocator directly instead of using engine, so it does not depend on the held
        // reference; -1 means no engine service was found.
        IAthThunderEngineApi thunderEngineApi = ServiceLocator.INSTANCE.getService(IAthThunderEngineApi.class);
        if (null == thunderEngineApi) {
            Logger2.error(TAG, "deInit: null == engineApi");
            return -1L;
        }
        return thunderEngineApi.getCurrentInitAppId();
    }

    public void deInit() {
        // The engine is fetched again, so deInit can tear down the engine even when this manager's
        // reference was already cleared.
        engine = ServiceLocator.INSTANCE.getService(IAthThunderEngineApi.class);
        if (null == engine) {
            Logger2.error(TAG, "deInit: null == mEngine");
            return;
        }

        Logger2.info(TAG, "deInit");
        thunderState = ThunderState.IDLE;
        // The observer is detached and leave-room listeners are notified before destroyEngine, and
        // engine is nulled last because unregisterAudioFrameObserver needs it.
        unregisterAudioFrameObserver();
        eventDispatcher.notifyLeaveRoomByDestroyEngine();
        this.engine.destroyEngine();
        this.engine = null;
    }

    public void joinRoom(byte[] token, Channel channel, String uid) {
        Logger2.infoFormat(TAG, "joinRoom: channel:%s, uid:%s, mThunderState:%s", channel, uid, thunderState);

        // Joining requires IDLE, a held engine and a channel with a non-empty subStr, which
        // becomes both roomId and the room name given to the engine.
        if (ThunderState.IDLE == thunderState && null != engine && channel != null
                && !FP.empty(channel.subStr)) {
            // Unless P2P is preferred, the join starts with all remote video and audio streams
            // stopped.
            if (!Env.getInstance().isPreferP2p()) {
                engine.stopAllRemoteVideoStreams(true);
                engine.stopAllRemoteAudioStreams(true);
            }
            ThunderReportUtil.INSTANCE.recordThunderFunction(ThunderFunction.StartFunction.INSTANCE);
            this.channel = channel;
            this.roomId = channel.subStr;
            this.uid = uid;
            // The internal listener must be in place before engine.joinRoom, so the success
            // callback that sets JOIN_SUCCESS reaches it.
            eventDispatcher.registerListenerWithOrder(eventListener, true);

            // Replays the stored room mode on the engine before the join.
            setRoomMode(this.roomMode);
            Logger2.info(TAG, "joinRoom mRoomId: " + roomId + " ; mUid: " + this.uid);
            // set before the engine may answer on its own thread
            thunderState = ThunderState.JOINING;
            engine.joinRoom(token, channel.subStr, this.uid);
        } else {
            Logger2.error(TAG, "joinRoom error");
        }
    }

    public void leaveRoom() {
        Logger2.infoFormat(TAG, "leaveRoom: mThunderState:%s", thunderState);
        // Acts in JOINING as well as JOIN_SUCCESS, so a join still in progress can be abandoned;
        // uid is not cleared and getUid still returns it.
        if (ThunderState.IDLE != thunderState) {
            if (null != engine) {
                engine.leaveRoom();
            }
            this.roomId = null;
            this.channel = null;
            eventDispatcher.unregisterListener(eventListener);
            thunderState = ThunderState.IDLE;
        } else {
            Logger2.error(TAG, "leaveRoom error");
        }
    }

    public void useOthersEngine(boolean enable) {
        Logger2.infoFormat(TAG, "useOthersThunderEngine mEngine:%s", engine);
        // Fetches the engine on demand when init has not run, unlike the other forwarding methods,
        // which just log and return.
        if (null == engine) {
            engine = ServiceLocator.INSTANCE.getService(IAthThunderEngineApi.class);
        }
        if (null == engine) {
            Logger2.info(TAG, "useOthersThunderEngine mEngine is still null!!");
            return;
        }
        this.engine.useOthersThunderEngine(enable);
    }

    private void registerAudioFrameObserver() {
        if (null != engine) {
            Logger2.warn(TAG, "registerAudioFrameObserverToThunderEngine:" + audioFrameObserver);
            engine.registerAudioFrameObserver(audioFrameObserver);
        } else {
            Logger2.error(TAG, "registerAudioFrameObserverToThunderEngine error");
        }
    }

    private void unregisterAudioFrameObserver() {
        if (null != engine) {
            Logger2.warn(TAG, "unRegisterAudioFrameObserverToThunderEngine");
            // Passing null to the register call is how the observer is detached.
            engine.registerAudioFrameObserver(null);
        } else {
            Logger2.error(TAG, "unRegisterAudioFrameObserverToThunderEngine error");
        }
    }

    public void registerThunderEventListener(AbscThunderEventListener listener) {
        if (this.eventDispatcher != null) {
            // Plain registration, without the order flag that joinRoom uses for the internal
            // listener.
            this.eventDispatcher.registerListener(listener);
        } else {
            Logger2.error(TAG, "registerThunderEventListener error");
        }
    }

    public void unregisterThunderEventListener(AbscThunderEventListener listener) {
        if (null != this.eventDispatcher) {
            this.eventDispatcher.unregisterListener(listener);
        } else {
            Logger2.error(TAG, "unRegisterThunderEventListener error");
        }
    }

    public void registerMediaExtraListener(IAthThunderMediaExtraInfoCallback callback) {
        if (this.extraInfoDispatcher != null) {
            this.extraInfoDispatcher.registerExtraCallback(callback);
        } else {
            Logger2.error(TAG, "registerMediaExtraListener error");
        }

    }

    public void unregisterMediaExtraListener(IAthThunderMediaExtraInfoCallback callback) {
        if (this.extraInfoDispatcher != null) {
            this.extraInfoDispatcher.unregisterExtraCallback(callback);
        } else {
            Logger2.error(TAG, "unRegisterExtraCallback error");
        }

    }

    /**
     * 设置混音的采样率
     *
     * @param sampleRate     所需的采样率
     * @param channel        所需的通道数目
     * @param samplesPerCall 每次回调的样本数
     * @return 引擎返回的结果，引擎为空时返回{@link Integer#MIN_VALUE}
     */
    public int setMixedAudioFrameParameters(int sampleRate, int channel, int samplesPerCall) {
        if (null != this.engine) {
            Logger2.info(TAG, "setMixedAudioFrameParameters sampleRate:" + sampleRate + ", channel:" + channel + ", samplesPerCall:" + samplesPerCall);
            return this.engine.setMixedAudioFrameParameters(sampleRate, channel, samplesPerCall);
        } else {
            Logger2.error(TAG, "setMixedAudioFrameParameters error");
            return Integer.MIN_VALUE;
        }
    }

    public void observeAudioFrame(AbsAthAudioFrameObserver observer) {
        if (null == observer) {
            Logger2.error(TAG, "observeAudioFrame null observer ignore");
            return;
        }
        // Set semantics: adding an observer that is already present leaves the set unchanged and
        // logs isAdded as false. No engine call is needed, because the single engine observer
        // reads the set on every frame.
        boolean isAdd = audioFrameObservers.add(observer);
        Logger2.warn(TAG, "observeAudioFrame:" + observer + ", isAdded:" + isAdd);
    }

    public void unObserveAudioFrame(AbsAthAudioFrameObserver observer) {
        if (null == observer) {
            Logger2.error(TAG, "unObserveAudioFrame null observer ignore");
            return;
        }
        // Removing an observer that was never added is harmless and logs hasRemove as false.
        boolean hasRemove = audioFrameObservers.remove(observer);
        Logger2.warn(TAG, "unObserveAudioFrame:" + observer + ", hasRemove:" + hasRemove);
    }

    /**
     * 自定义对端发送数据
     *
     * @param data data
     * @return 引擎返回的结果，引擎为空时返回{@link Integer#MIN_VALUE}
     */
    public int sendUserAppMsgData(byte[] data) {
        if (null != this.engine) {
            // data must be non-null, because its length is read for the log before the engine
            // call.
            Logger2.info(TAG, "sendUserAppMsgData length:" + data.length);
            return this.engine.sendUserAppMsgData(data);
        } else {
            Logger2.error(TAG, "sendUserAppMsgData error");
            return Integer.MIN_VALUE;
        }

    }


    /**
     * 获取Thunder的版本
     *
     * @return Thunder的版本
     */
    public String getThunderVersion() {
        if (null != this.engine) {
            // Without an engine, the text "no thunder" is returned instead of a version.
            return engine.getVersion();
        } else {
            Logger2.error(TAG, "getThunderVer error");
            return "no thunder";
        }
    }

    public int setCompatParameter(String parameters) {
        // Parameters are forwarded only when P2P is preferred and an engine is held; otherwise
        // nothing is sent and Integer.MIN_VALUE comes back.
        if (Env.getInstance().isPreferP2p() && null != this.engine) {
            int result = engine.setParameters(parameters);
            Logger2.infoFormat(TAG, "setCompatParameter: %s, result:%d", parameters, result);
            return result;
        } else {
            Logger2.error(TAG, "setCompatParameter error");
            return Integer.MIN_VALUE;
        }
    }

    /**
     * 设置Thunder媒体类型
     *
     * @param mediaMode 媒体类型
     */
    public void setMediaMode(int mediaMode) {
        // Allowed only in IDLE, that is before joinRoom or after leaveRoom or deInit; the engine's
        // result is logged but not returned.
        if (ThunderState.IDLE != thunderState) {
            Logger2.error(TAG, "setMediaMode: must be called before join room");
            return;
        }
        if (null != engine) {
            int result = engine.setMediaMode(mediaMode);
            Logger2.infoFormat(TAG, "setMediaMode: %d, result:%d", mediaMode, result);
        } else {
            Logger2.error(TAG, "setMediaMode: null mEngine");
        }
    }

    @Nullable
    public IAthAudioFilePlayer createAudioFilePlayer() {
        // Returns null when no engine is held, hence @Nullable, so callers must check the result.
        if (engine == null) {
            Logger2.error(TAG, "createAudioFilePlayer error");
            return null;
        }
        return engine.createAthAudioFilePlayer();
    }
}

/*
 * Holds process-wide live-stream settings in one lazily created singleton: the context, app and
 * user ids, session id, sequence counter, config flags and the static service port numbers. init
 * stores the caller's settings, reads the protocol type from SystemConfigManager, fills the ports
 * through setUpSvcType and registers for config updates. When the protocol type changes later,
 * onSysConfigUpdate re-applies the ports at once if the state is Idle. Otherwise it sets
 * reSetupSvcType, and changeState re-applies the ports on the next return to Idle.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.UUID;

import app.live.log.Logger2;
import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;
import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;
import tv.athena.live.streambase.model.LiveConfigAppKeys;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.ServiceManager;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.utils.DeviceInfo;
import tv.athena.live.streambase.utils.VideoQualityCalculator;

public class Env implements SystemConfigManager.SysUpdateCallBack {
    /**
     * The port fields are static and mutable. setUpSvcType rewrites every one of them, so these
     * initial values hold only until the first call to it.
     */
    public static int portAudio = 15066;
    public static int portVideo = 15067;
    public static int portChat = 15068;
    public static int portControl = 15069;
    public static int portMedia = 15069;
    public static int portRelay = 15606;
    public static int portFixed = 62981;
    public static int portTest = 15771;
    public static int portSecondary = 15065;
    public static int portMain = 15065;
    public static int portFallback = 10588;
    public static final String LOG_TAG = "YLK";

    /**
     * Lifecycle state tracked through changeState. Port changes from a config update are deferred
     * while the state is not Idle.
     */
    public enum State {
        Idle,
        Pending,
        Joined
    }

    private Context context;
    private AppIdSet appInfo;
    private long userId;
    private String sessionId;
    private long sequence;
    private CompatParam envConfig;
    private HandlerThread handlerThread;
    private AppNames serviceConfig;
    private State state = State.Idle;
    private LiveConfigAppKeys appKeyConfig = new LiveConfigAppKeys();
    private boolean syncEnabled = true;
    private boolean useAlternateSvc;
    private boolean testEnv;
    private boolean destroyThunder = false;
    private boolean disableTransVodStart = false;
    /**
     * Volatile because other threads read it through isSignalReady.
     */
    private volatile boolean hasInitSignal = false;
    private boolean is64kProto = true;
    private YLKMediaConfigs mediaConfig;
    private Versions versions;
    /**
     * Set when a protocol change arrives outside Idle. It is consumed and cleared by changeState
     * when the state becomes Idle.
     */
    private volatile boolean reSetupSvcType = false;

    private boolean usePCdn = false;

    /**
     * Registers a fixed list of six ids with ServiceManager as 64k service types. init adds a
     * further list when the test environment is on.
     */
    private Env() {
        ArrayList<Integer> appIds = new ArrayList<>();
        appIds.add(15065);
        appIds.add(15066);
        appIds.add(15067);
        appIds.add(15068);
        appIds.add(15069);
        appIds.add(15606);
        ServiceManager.getInstance().add64kServiceTypeList(appIds);
    }

    /**
     * The holder class delays building the Env until its first use, and class initialisation makes
     * that build happen once.
     */
    public static class InstanceHolder {
        public static final Env INSTANCE = new Env();

        public static Env get() {
            return INSTANCE;
        }
    }

    public static Env getInstance() {
        return InstanceHolder.get();
    }

    public YLKMediaConfigs getMediaConfig() {
        // Built lazily from the default quality config until updateMediaConfig replaces it.
        if (mediaConfig == null) {
            mediaConfig = VideoQualityCalculator.createDefaultQualityConfig();
        }
        return mediaConfig;
    }

    public void setDisableTransVodStart(boolean disableTransVodStart) {
        Logger2.infoFormat(LOG_TAG, "setDisableTransVodStart: %b", disableTransVodStart);
        this.disableTransVodStart = disableTransVodStart;
    }

    /**
     * True only when init has flagged the signal and BaseService also reports itself ready.
     */
    public static boolean isSignalReady() {
        boolean hasInitSignal = Env.getInstance().hasInitSignal();
        if (!hasInitSignal) {
            return false;
        }
        return tv.athena.live.streambase.services.base.BaseService.isServiceReady();
    }

    public void setHasInitSignal(boolean hasInitSignal) {
        Logger2.infoFormat(LOG_TAG, "sig2== setHasInitSignal:%b", hasInitSignal);
        this.hasInitSignal = hasInitSignal;
    }

    // 根据是否使用 64k 协议设置服务类型
    public synchronized void setUpSvcType(boolean protoType64k) {
        Logger2.info(LOG_TAG, "setUpSvcType protoType64k:" + protoType64k);
        // testEnv and useAlternateSvc must be set before this runs, because init assigns both
        // first. For example, with the 64k protocol, testEnv false and useAlternateSvc true,
        // portMain is 15065 and portMedia and portControl are both 60446.
        if (protoType64k) {
            portMain = testEnv ? 60445 : 15065;
            portSecondary = 15065;
            portAudio = testEnv ? 60482 : 15066;
            portVideo = testEnv ? 60483 : 15067;
            portChat = testEnv ? 60484 : 15068;
            portMedia = (testEnv || useAlternateSvc) ? 60446 : 15069;
            portControl = (testEnv || useAlternateSvc) ? 60446 : 15069;
            portRelay = testEnv ? 61295 : 15606;
            portFixed = 60445;
        } else {
            portMain = testEnv ? 62981 : 10588;
            portSecondary = 10588;
            portAudio = testEnv ? 60254 : 10599;
            portVideo = testEnv ? 61293 : 15897;
            portChat = testEnv ? 61444 : 15607;
            portMedia = (testEnv || useAlternateSvc) ? 60435 : 15061;
            portControl = (testEnv || useAlternateSvc) ? 60451 : 15896;
            portRelay = testEnv ? 61294 : 15569;
            portFixed = 62981;
        }
        // portTest and portFallback depend only on testEnv and not on the protocol branch.
        portTest = testEnv ? 61771 : 15771;
        portFallback = testEnv ? 62981 : 10588;
    }

    @Override
    public void onSysConfigUpdate() {
        boolean protoType64k = SystemConfigManager.INSTANCE.getProtoType() == 1;
        // Repeated updates with the same protocol type are ignored, so ports and registrations are
        // left alone.
        if (protoType64k == is64kProto) {
            StreamLogUtil.log("sys config update and is64kProto is not changed:", protoType64k, LOG_TAG);
            return;
        }

        Logger2.infoFormat(LOG_TAG, "sys config update is64kProto from %b to %b, state:%s", is64kProto, protoType64k, state);
        is64kProto = protoType64k;
        // In Idle the service app ids are unregistered before the ports change and registered
        // again after, so the registration follows the new port values.
        if (Env.State.Idle == state) {
            SignalManager.INSTANCE.unRegisterServiceAppIds();
            setUpSvcType(protoType64k);
            SignalManager.INSTANCE.registerServiceAppIds();
            return;
        }
        // Outside Idle the change is deferred. Note that is64kProto has already been updated
        // above, and changeState reads it later.
        reSetupSvcType = true;
    }

    public void changeState(State newState) {
        if (state == newState) {
            return;
        }
        Logger2.info(LOG_TAG, "changeState:" + state + " -> " + newState + ", reSetupSvcType:" + reSetupSvcType);
        state = newState;
        // Only the port values are recomputed here; this path does not unregister or register
        // service app ids.
        if (newState == State.Idle && reSetupSvcType) {
            setUpSvcType(is64kProto);
            reSetupSvcType = false;
        }
    }

    public void init(Context ctx, AppNames sconf, String uuid, String version, AppIdSet ids,
                     long uid, boolean isTestEnv, CompatParam config, boolean isAlternateSvc, boolean needDestroyThunder, boolean preferPcdn) {
        context = ctx;
        serviceConfig = sconf;
        userId = uid;
        appInfo = ids;
        // The session id joins the current time in milliseconds and a random UUID, with an
        // underscore between them.
        sessionId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        // Seeds the counter at milliseconds times 1000. For example, 5 ms gives 5000, and the
        // first nextSequence returns 5001.
        sequence = System.currentTimeMillis() * 1000;
        testEnv = isTestEnv;
        destroyThunder = needDestroyThunder;
        // An empty or null version falls back to the app's version name read from the context.
        if (TextUtils.isEmpty(version)) {
            version = DeviceInfo.getAppVersionName(ctx);
        }
        versions = new Versions(ctx, uuid, version);
        useAlternateSvc = isAlternateSvc;
        // The ports must be computed before the listener is added, so that a later update compares
        // against this is64kProto value.
        is64kProto = SystemConfigManager.INSTANCE.getProtoType() == 1;
        setUpSvcType(is64kProto);
        SystemConfigManager.INSTANCE.addSystemConfigUpdateListener(this);
        envConfig = config;
        usePCdn = preferPcdn;
        // In the test environment, the test-side ids used by setUpSvcType's 64k branch are also
        // registered as 64k service types.
        if (testEnv) {
            ArrayList<Integer> appIds = new ArrayList<>();
            appIds.add(60445);
            appIds.add(15065);
            appIds.add(60482);
            appIds.add(60483);
            appIds.add(60484);
            appIds.add(60446);
            appIds.add(61295);
            ServiceManager.getInstance().add64kServiceTypeList(appIds);
        }
        Logger2.infoFormat(LOG_TAG, "init isTestEnv:%b, need destroy thunder:%b, usePCdn:%b", testEnv, destroyThunder, preferPcdn);
    }

    public void updateMediaConfig(YLKMediaConfigs config) {
        Logger2.info(LOG_TAG, "updateMediaConfig: " + config);
        mediaConfig = config;
    }

    public void setAppInfo(AppIdSet ids) {
        appInfo = ids;
    }

    public void setAppKeyFetcher(ILiveKitConfigAppKeyFetcher appKeyFetcher) {
        this.appKeyConfig = new LiveConfigAppKeys(appKeyFetcher);
    }

    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    public void setHandlerThread(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }

    public State getState() {
        return state;
    }

    public AppIdSet getAppInfo() {
        return appInfo;
    }

    public LiveConfigAppKeys getAppKeyConfig() {
        return appKeyConfig;
    }

    public Context getContext() {
        return context;
    }

    public int getRetryCount() {
        // Returns the area field of the init config, or 10 before init.
        return envConfig != null ? envConfig.area : 10;
    }

    @Nullable
    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSequence() {
        return sequence;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isUsePCdn() {
        return usePCdn;
    }

    public Versions getVersions() {
        return versions;
    }

    public long nextSequence() {
        // Pre-increments the counter, so each call returns a value one higher than the last.
        return ++this.sequence;
    }

    public boolean isDisableTransVodStart() {
        return disableTransVodStart;
    }

    public boolean hasInitSignal() {
        return hasInitSignal;
    }

    /** The Thunder area of the init config (CompatParam.area), its default before init. */
    public int getAreaType() {
        return envConfig == null ? new CompatParam().area : envConfig.area;
    }

    public boolean isPreferCdn() {
        // Defaults to true until init supplies a config.
        return envConfig == null || envConfig.isInternal;
    }

    public boolean isDestroyThunder() {
        return destroyThunder;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public boolean isPreferP2p() {
        // Also true before init; after init it follows the config's yySeries flag.
        return envConfig == null || envConfig.yySeries;
    }

    public AppNames getServiceConfig() {
        return serviceConfig;
    }
}

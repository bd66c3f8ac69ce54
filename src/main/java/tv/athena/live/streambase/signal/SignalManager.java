/*
 * Singleton that starts the signalling proto SDK and tracks two flags, login and service
 * readiness, reporting each to one optional listener. init runs a fixed sequence: resolve the log
 * directory, watch login events, route SDK logs, configure and start the proto manager, then check
 * the current channel state and register for later changes. When the channel state is 2, the
 * service app ids are subscribed and the listener is told; any other state only clears the ready
 * flag. Broadcast subscriptions record their app ids so unsubscribing can send the same ids back.
 */
package tv.athena.live.streambase.signal;

import app.live.log.Logger2;

import android.content.Context;
import android.text.TextUtils;

import app.event.ProtoMessages.CodeMessage;
import app.text.ProtocolRequests.AppIdListRequest;
import app.text.ProtocolRequests.AppIdSyncRequest;
import app.text.SvcEvent.ApInfo;

import app.host.ServiceLocator;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.mivero.AuthSDK;
import com.yy.mivero.bratevik.base.UdbEvent;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.outlet.ProtoMessages.LoginNgRes;
import com.bratevik.api.IProtoMgr;
import com.bratevik.api.mobile.IYYHandlerMgr;

import config.ProtoConfig.AppInfo2;

import protolog.ProtoLog;
import protolog.ProtoLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import logutil.SLog;

import proto.Config;

import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.YLKInitParams;
import tv.athena.live.streambase.services.LogAdapter;
import tv.athena.live.streambase.services.ProtoMgrProvider;
import tv.athena.live.streambase.services.ServiceManager;
import tv.athena.live.streambase.services.ServiceParamsBuilder;
import tv.athena.live.streambase.services.ServiceStateChangeListener;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.ArrayUtils;
import tv.athena.live.streambase.utils.DeviceInfo;

/**
 * 信令管理：初始化ProtoSDK、监听登录与Service状态、订阅/取消订阅AppId
 */
public enum SignalManager implements ServiceStateChangeListener {
    INSTANCE;

    private static final String logTag = "SignalManager";

    /**
     * Single listener; null is allowed because every callback site checks it. Set it before init
     * so the login check made during init can report onLogin.
     */
    private SignalEventListener eventListener;
    /**
     * Volatile so a value written inside a login or state callback is visible to reads from any
     * thread.
     */
    private volatile boolean loggedIn = false;
    private volatile boolean serviceReady = false;
    /**
     * Filled by init before initProtoSdk copies it into AppInfo2.logPath; stays null if
     * initProtoSdk is reached any other way.
     */
    private String logDir;

    /**
     * Grows on each subscribeBroadcastGroup call with no deduplication, so subscribing twice sends
     * each id twice on unsubscribe; emptied only by unSubscribeBroadcastGroup.
     */
    private List<Integer> broadcastAppIds = new ArrayList<>();

    SignalManager() {
    }

    public boolean isLogined() {
        return loggedIn;
    }

    public boolean isServiceReady() {
        return serviceReady;
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setEventListener(SignalEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * An empty logPath falls back to "yysdklog" under the app cache directory; any other value is
     * used unchanged.
     */
    private String resolveLogPath(Context context, String logPath) {
        if (FP.emptyString(logPath)) {
            String path = context.getCacheDir().getPath();
            return path + File.separator + "yysdklog";
        } else {
            return logPath;
        }
    }

    /**
     * Either uid counts, so realUid 0 with anonyUid 123 still returns true; only both being 0
     * means no login.
     */
    private boolean hasAuthLogin() {
        long realUid = AuthSDK.getRealUid();
        long anonyUid = AuthSDK.getAnonyUid();
        boolean hasAuthLogined = realUid != 0 || anonyUid != 0;

        Logger2.info(logTag, "realUid:" + realUid
                + ", anonyUid:" + anonyUid + ", hasAuthLogined:" + hasAuthLogined);
        return hasAuthLogined;
    }

    /**
     * Does nothing when the locator has no IProtoMgr, so updateLpfServiceBuilder is skipped too.
     * The executor is set before protoMgr.init, and the handler manager is attached to sess, svc
     * and report only after init.
     */
    private void initProtoSdk(Context context, YLKInitParams params) {
        ServiceLocator.Companion serviceLocator = ServiceLocator.Companion;
        IProtoMgr protoMgr = serviceLocator.getService(IProtoMgr.class);
        Logger2.info(logTag, "initProtoSDK init begin params:" + params
                + "，protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        final AppInfo2 appInfo = new AppInfo2();
        appInfo.businessName = params.businessName;
        appInfo.appId = Env.getInstance().getAppInfo().appId;

        appInfo.logPath = logDir;
        appInfo.libPath = TextUtils.isEmpty(params.libPath) ? "" : params.libPath;
        appInfo.appFaction = params.appFaction;
        appInfo.isTestEnv = params.isTestEnv;
        appInfo.bdCUid = params.bdCUid;
        setChannelTailLight(appInfo, params.tailLightMap);
        appInfo.configEnabled = Config.getInstance().enabled;
        // IPv6 is on only when the A/B value equals exactly 1; any other value, including absent,
        // leaves it off.
        appInfo.ipv6 = FP.equal(YLKAbTest.getAbValue(YLKAbTest.SIGNAL_IPV6), 1);
        setProtoExecutor(params.signalExecutor);

        protoMgr.init(context, appInfo);
        final IYYHandlerMgr handlerMgr = serviceLocator.getService(IYYHandlerMgr.class);
        if (handlerMgr != null) {
            protoMgr.getSess().registerHandler(handlerMgr);
            protoMgr.getSvc().registerHandler(handlerMgr);
            protoMgr.getReport().registerHandler(handlerMgr);
        }
        updateLpfServiceBuilder(params);
        Logger2.info(logTag, "initProtoSDK init finish");
    }

    /**
     * The current state is read first because the listener registered at the end only reports
     * later changes. A null ApInfo counts as state 0, meaning not ready.
     */
    private void listenServiceState() {
        IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
        Logger2.info(logTag, "listenServiceState: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        ApInfo curServiceState = protoMgr.getSvc().getChannelState();
        int curChannelState = curServiceState == null ? 0 : curServiceState.apId;
        // 状态值2表示Service已就绪
        boolean isServiceReady = curChannelState == 2;
        Logger2.info(logTag, "listenServiceState: curChannelState:" + curServiceState
                + " curChannelStateValue:" + curChannelState + " isServiceReady:" + isServiceReady);
        if (isServiceReady) {
            notifyServiceReady();
        }
        ServiceManager.getInstance().setChannelStateListener(this);
    }

    /**
     * The flag is set before subscribing and calling onSvcReady, so code reached from those calls
     * already sees isServiceReady true. It runs on every report of state 2, so each such report
     * resends the subscribe request.
     */
    private void notifyServiceReady() {
        serviceReady = true;
        // 注册Service的AppId
        registerServiceAppIds();
        if (eventListener != null) {
            eventListener.onSvcReady();
        }
    }

    /**
     * Puts entries into whatever tailLightMap already holds. Entries with null values are skipped;
     * if the map is null, empty, or every value is null (for example {1: null}), keys 1 and 2 get
     * the default values instead.
     */
    private void setChannelTailLight(AppInfo2 appInfo, Map<Integer, String> map) {
        if (map == null || map.isEmpty()) {
            appInfo.tailLightMap.put(1, "4095".getBytes());
            appInfo.tailLightMap.put(2, "4092".getBytes());
        } else {
            boolean mixAppTailLightExist = false;
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    Logger2.infoFormat(logTag, "setChannelTailLight %d, %s", entry.getKey(), entry.getValue());
                    appInfo.tailLightMap.put(entry.getKey(), entry.getValue().getBytes());
                    mixAppTailLightExist = true;
                }
            }
            if (!mixAppTailLightExist) {
                // 尾灯未配置时设置默认参数
                appInfo.tailLightMap.put(1, "4095".getBytes());
                appInfo.tailLightMap.put(2, "4092".getBytes());
            }
        }
    }

    /**
     * A null executor leaves the SDK on its own executor; only a non-null one is installed.
     */
    private void setProtoExecutor(Executor executor) {
        IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
        Logger2.info(logTag, "setProtoExecutor: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        if (executor != null) {
            Logger2.infoFormat(logTag, "setProtoExecutor:%s", executor);
            protoMgr.setExecutor(executor);
        }
    }

    /**
     * Covers a login that finished before init through the immediate uid check, and later logins
     * through the listener. The listener can therefore receive onLogin twice: once from the check
     * and once from an event.
     */
    private void setupLoginWatcher() {
        IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
        Logger2.info(logTag, "sig2== setupLoginWatcher: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        //判断当前是否已经登录
        boolean hasAuthLogined = hasAuthLogin();
        StreamLogUtil.log("sig2== setupLoginWatcher: hasAuthLogined:", hasAuthLogined, logTag);
        if (hasAuthLogined) {
            loggedIn = true;
            if (eventListener != null) {
                eventListener.onLogin();
            }
        }
        AuthSDK.getLogin().addListener(new UdbEventListener() {
            @Override
            public void onEvent(final UdbEvent newMsg) {
                // Only cmd 5002 with subCmd 0 is treated as a login response and cast to
                // LoginNgRes. A resultCode of 200 sets loggedIn; any other code clears it without
                // notifying the listener.
                if (newMsg.getSubCmd() == 0 && newMsg.getCmd() == 5002) {
                    LoginNgRes loginNgRes = (LoginNgRes) newMsg;
                    loggedIn = loginNgRes.resultCode == 200;
                    Logger2.info(logTag, "setupLoginWatcher login uSrvResCode = ["
                            + loginNgRes.resultCode + "] isLogined:" + loggedIn);
                    if (isLogined() && eventListener != null) {
                        eventListener.onLogin();
                    }
                }
            }
        });
    }

    /**
     * Forwards each SDK log level to the matching Logger2 call. Messages with an empty tag or a
     * null message are dropped; the throwable variant passes the exception along.
     */
    private void setupProtoLog() {
        Logger2.info(logTag, "sig2== setupProtoLog");
        ProtoLog.setLogger(new ProtoLogger() {
            @Override
            public void debug(final String tag, final String msg) {
                if (!FP.emptyString(tag) && msg != null) {
                    Logger2.debug(tag, msg);
                }
            }

            @Override
            public void error(final String tag, final String msg) {
                if (!FP.emptyString(tag) && msg != null) {
                    Logger2.error(tag, msg);
                }
            }

            @Override
            public void info(final String tag, final String msg) {
                if (!FP.emptyString(tag) && msg != null) {
                    Logger2.info(tag, msg);
                }
            }

            @Override
            public void verbose(final String tag, final String msg) {
                if (!FP.emptyString(tag) && msg != null) {
                    Logger2.verbose(tag, msg);
                }
            }

            @Override
            public void warn(final String tag, final String msg) {
                if (!FP.emptyString(tag) && msg != null) {
                    Logger2.warn(tag, msg);
                }
            }

            @Override
            public void error(final String tag, final String msg, final Throwable throwable) {
                if (!FP.emptyString(tag) && msg != null) {
                    Logger2.errorWithThrowable(tag, msg, throwable);
                }
            }
        });
    }

    /**
     * Any Throwable stops the remaining steps and is only logged. In that case setHasInitSignal is
     * never called and the listener is never told of service readiness.
     */
    public void init(final Context context, final YLKInitParams params) {
        try {
            Logger2.info(logTag, "sig2== init: proto sdk");

            // Must be set before step 3, which reads logDir into AppInfo2.
            logDir = resolveLogPath(context, params.logPath);
            // 1. 设置登录监听
            setupLoginWatcher();
            // 2. 设置ProtoSdk内部日志写入框架
            setupProtoLog();
            // 3. 初始化ProtoSDK
            initProtoSdk(context, params);
            // 4. service连接状态监听
            listenServiceState();
            // 5. 通知ProtoSDK初始化完成
            ProtoMgrProvider.INSTANCE.onProtoSdkInit();
            // Reached only when every earlier step returned without throwing, including the early
            // returns taken when no IProtoMgr is available.
            Env.getInstance().setHasInitSignal(true);
        } catch (Throwable t) {
            Logger2.errorWithThrowable(logTag, "sig2== init: proto sdk init error:", t);
        }
    }

    /**
     * Subscribes portSecondary, plus portFixed in the test environment. The HashSet removes a
     * duplicate if both ports are equal. It is sent as the same AppIdListRequest type that
     * subscribeBroadcastGroup uses, and exceptions are logged, not rethrown.
     */
    public void registerServiceAppIds() {
        final HashSet<Integer> IDSet = new HashSet<Integer>() {
            {
                add(Env.portSecondary);
            }
        };
        if (Env.getInstance().isTestEnv()) {
            IDSet.add(Env.portFixed);
        }
        // The set's iteration order fixes the order of ids in the request.
        final int[] appIds = ArrayUtils.toIntArray(IDSet.toArray(new Integer[0]));
        try {
            IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
            Logger2.info(logTag, "registerServiceAppIDs called:" + String.valueOf(FP.dump(IDSet))
                    + ", protoMgr:" + protoMgr);
            if (protoMgr != null) {
                AppIdListRequest subscribeData = new AppIdListRequest(appIds);
                protoMgr.getSvc().sendRequest(subscribeData);
            }
        } catch (Exception e) {
            Logger2.error(logTag, "Service Subscribe RES_ERROR " + e);
        }
    }

    /**
     * The long is cast to int, so values outside int range lose their high bits. Without a proto
     * manager, a task is queued that calls this method again, and it queues again if the manager
     * is still missing then.
     */
    public void setUserIpStack(long userIpStack) {
        IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
        Logger2.infoFormat(logTag, "sig2== liveSetUserIpStack called with  %d, protoMgr:%s", userIpStack, protoMgr);
        if (protoMgr != null) {
            CodeMessage codeMessage = new CodeMessage();
            codeMessage.setCode((int) userIpStack);
            protoMgr.getSess().sendRequest(codeMessage);
        } else {
            ProtoMgrProvider.INSTANCE.addReadyTask(new Runnable() {
                @Override
                public void run() {
                    Logger2.infoFormat(logTag, "sig2== liveSetUserIpStack execute runnable, stack:%d", userIpStack);
                    setUserIpStack(userIpStack);
                }
            });
        }
    }

    /**
     * 订阅广播组
     *
     * @param channel 为null时不订阅
     */
    public void subscribeBroadcastGroup(Channel channel) {
        // A null channel is logged and ignored.
        if (channel == null) {
            Logger2.error(logTag, "subscribeBroadcastGroup: null channel");
            return;
        }
        IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
        Logger2.infoFormat(logTag, "sig2== subscribeBroadcastGroup: protoMgr:%s", protoMgr);
        if (protoMgr != null) {
            final int[] appIds;
            // The test environment adds portFixed, giving four ids instead of three.
            if (Env.getInstance().isTestEnv()) {
                appIds = new int[] {
                        Env.portSecondary,
                        Env.portFixed,
                        Env.portMedia,
                        Env.portRelay
                };
            } else {
                appIds = new int[] {
                        Env.portSecondary,
                        Env.portMedia,
                        Env.portRelay
                };
            }
            AppIdListRequest request = new AppIdListRequest(appIds);
            protoMgr.getSvc().sendRequest(request);
            // Recorded only after the request is sent, and only when a proto manager existed, so
            // unSubscribeBroadcastGroup sends back exactly the ids that were subscribed.
            for (int i = 0; i < appIds.length; i++) {
                broadcastAppIds.add(appIds[i]);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("{appIds=[");
            for (Integer appID : appIds) {
                if (appID != null) {
                    builder.append(appID).append(",");
                }
            }
            builder.append("]");
            Logger2.info(logTag, "sig2== subscribeBroadcastGroup :" + builder);
        }
    }

    /**
     * 取消注册Service的AppId
     */
    public void unRegisterServiceAppIds() {
        final HashSet<Integer> IDSet = new HashSet<Integer>() {
            {
                add(Env.portSecondary);
            }
        };
        if (Env.getInstance().isTestEnv()) {
            IDSet.add(Env.portFixed);
        }
        final int[] appIds = ArrayUtils.toIntArray(IDSet.toArray(new Integer[0]));
        try {
            IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
            Logger2.info(logTag, "unRegisterServiceAppIDs IDSet:" + String.valueOf(FP.dump(IDSet))
                    + ", protoMgr:" + protoMgr);
            if (protoMgr != null) {
                AppIdSyncRequest request = new AppIdSyncRequest(appIds);
                protoMgr.getSvc().sendRequest(request);
            }
        } catch (Throwable t) {
            Logger2.error(logTag, "Service unSubscribe Throwable:" + t);
        }
    }

    /**
     * 取消订阅appIds
     */
    public void unSubscribeBroadcastGroup() {
        List<Integer> removeAppIds = new ArrayList<>();
        if (!FP.emptyList(broadcastAppIds)) {
            for (Integer broadcastAppId : broadcastAppIds) {
                if (broadcastAppId != null) {
                    removeAppIds.add(broadcastAppId);
                }
            }
        }
        if (removeAppIds.isEmpty()) {
            Logger2.info(logTag, "sig2== unSubscribeBroadcastGroup empty items");
            return;
        }
        // Unboxes into the int array that AppIdSyncRequest takes, in subscription order.
        int[] appIds = new int[removeAppIds.size()];
        for (int i = 0; i < removeAppIds.size(); i++) {
            appIds[i] = removeAppIds.get(i);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{appIds=[");
        for (int appID : appIds) {
            builder.append(appID).append(",");
        }

        builder.append("]");
        IProtoMgr protoMgr = ServiceLocator.Companion.getService(IProtoMgr.class);
        Logger2.info(logTag, "sig2== unSubscribeBroadcastGroup: appIds:" + builder
                + ", protoMgr:" + protoMgr);
        if (protoMgr != null) {
            AppIdSyncRequest request = new AppIdSyncRequest(appIds);
            protoMgr.getSvc().sendRequest(request);
        }
        broadcastAppIds.clear();
    }

    // 设置日志适配器并更新Service参数
    public void updateLpfServiceBuilder(YLKInitParams param) {
        // Replaces the logger that SLog uses with a LogAdapter on every call.
        SLog.INSTANCE.setLogger(new LogAdapter());
        // 配置 Proto 配置参数
        ServiceManager.getInstance();
        // Collects app id, device id, client version, hdid and host fields into ServiceManager's
        // parameters. The context comes from Env, not from the caller.
        ServiceParamsBuilder builder = new ServiceParamsBuilder()
                .setAppId(String.valueOf(param.appId))
                .setDeviceId(DeviceInfo.getUniqueId(Env.getInstance().getContext()))
                .setAppVersion(Env.getInstance().getVersions().clientVersion)
                .setHidid(WellatoSDK.getInstance().getHdid(Env.getInstance().getContext()))
                .setHostVersion(param.hostVersion)
                .setHostName(param.hostName)
                .setHostId(param.hostId);
        ServiceManager.getInstance().initServiceBuilder(builder);
        Logger2.info(logTag, "updateLpfServiceBuilder " + param);
    }

    /**
     * Service 状态变化回调
     *
     * @param state 通道状态，2表示已就绪
     */
    @Override
    public void onStateChanged(final int state) {
        Logger2.info(logTag, "onChannelStateChange: " + state);
        if (state == 2) {
            notifyServiceReady();
        } else {
            serviceReady = false;
        }
    }
}

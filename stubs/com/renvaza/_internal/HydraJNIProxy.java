// Stand-in for the outside native hydra library (libhydra, reached through these JNI entry
// points): a plain in-process client with no signalling server behind it. Init connects
// anonymously, login logs the user in and logout logs out, each reported to the delegate as a
// state change; service data and subscriptions are kept for inspection; deliver() hands a pushed
// message to the listener, as the server's push would.
package com.renvaza._internal;

import com.renvaza.Code;
import com.renvaza.DigitGroupAndAppIds;
import com.renvaza.Hydra;
import com.renvaza.Message;
import com.renvaza.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class HydraJNIProxy {
    private static final AtomicLong INSTANCE_IDS = new AtomicLong();
    private static volatile int state = Hydra.State.Unavailable.ordinal();
    private static volatile long userId;
    private static volatile long instanceId;
    private static Hydra.Delegate delegate;
    private static Hydra.Listener listener;
    private static Hydra.Logger logger;
    /** Service data sent so far: the service type, then the message. */
    public static final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());
    public static final List<DigitGroupAndAppIds> subscribed = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, String> bizData = Collections.synchronizedMap(new HashMap<>());

    /** Reports a login's result to its Completion. */
    public static class CompletionProxy {
        private final Hydra.Completion completion;

        public CompletionProxy(Hydra.Completion completion) {
            this.completion = completion;
        }

        public void onSuccess() {
            completion.onSuccess();
        }

        public void onFailed(int code, String desc) {
            completion.onFailed(new Code(code, desc));
        }
    }

    private static void setState(Hydra.State to) {
        Hydra.State from = Hydra.State.values()[state];
        state = to.ordinal();
        log(3, "state " + from + " -> " + to);
        if (delegate != null && from != to) delegate.onStateChanged(from, to);
    }

    private static void log(int level, String msg) {
        Hydra.Logger l = logger;
        if (l != null) l.log(level, msg);
    }

    public static String jniMakeTraceId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    public static void jniAddDelegate(Hydra.Delegate d) {
        delegate = d;
    }

    public static void addHydraListener(Hydra.Listener l) {
        listener = l;
    }

    public static void setLogger(Hydra.Logger l) {
        logger = l;
    }

    public static int initCronetTrans(long engine, String cachePath, int minRtoMs, byte cstreamCount, String quicFlags, String quicOpt) {
        return 0;
    }

    public static void destoryCronetTrans(long engine) {
    }

    private static int connect() {
        instanceId = INSTANCE_IDS.incrementAndGet();
        setState(Hydra.State.Connecting);
        if (delegate != null) {
            delegate.onConnectionChanged(Hydra.ConnectionState.Connected);
            delegate.onSyncServerTimestamp(System.currentTimeMillis());
        }
        setState(Hydra.State.Anonymous);
        return 0;
    }

    public static int jniInitSvc(String gslbDomain, String egoDeviceId, long appFaction, long appKey, long terminalType,
                                 boolean useIPv6, String bdCUid, int clientType, int linkMode, boolean zeroRtt,
                                 String deviceId, int quicLink, boolean filtIp, int quicDelay, boolean dualCard) {
        return connect();
    }

    public static int jniInitSvcTest(String gslbDomain, String egoDeviceId, long appFaction, long appKey, long terminalType,
                                     boolean useIPv6, String bdCUid, String lbsIp, short lbsPort, String apIp, short apPort,
                                     int clientType, int linkMode, boolean zeroRtt, String deviceId, int quicLink,
                                     boolean filtIp, int quicDelay, boolean dualCard) {
        return connect();
    }

    public static int jniDeinit() {
        setState(Hydra.State.Unavailable);
        if (delegate != null) delegate.onConnectionChanged(Hydra.ConnectionState.Disconnected);
        return 0;
    }

    public static void jniLogin(long uid, Token token, CompletionProxy completion) {
        if (state == Hydra.State.Unavailable.ordinal()) {
            completion.onFailed(503, "not connected");
            return;
        }
        setState(Hydra.State.LoggingIn);
        userId = uid;
        setState(Hydra.State.LoggedIn);
        completion.onSuccess();
    }

    public static void jniLogout() {
        userId = 0;
        if (state == Hydra.State.LoggedIn.ordinal()) setState(Hydra.State.Anonymous);
    }

    public static void jniSendSvcData(int svcType, Message msg) {
        sent.add(new Object[]{svcType, msg});
    }

    public static void jniSetBizData(Map<String, String> data) {
        bizData.putAll(data);
    }

    public static void jniSubscribeDGroupsAndAppIds(List<DigitGroupAndAppIds> items, boolean common) {
        subscribed.addAll(items);
    }

    public static void jniUnsubscribeDGroupsAndAppIds(List<DigitGroupAndAppIds> items, boolean common) {
        subscribed.removeAll(items);
    }

    public static void changeNetworkState(Hydra.NetState oldState, Hydra.NetState newState) {
        log(3, "net " + oldState.status + " -> " + newState.status);
    }

    public static void jniSwitchCellularNetwork(boolean on) {
    }

    public static String jniGetCurrentConnectedIp() {
        return state >= Hydra.State.Anonymous.ordinal() ? "127.0.0.1" : "";
    }

    public static int jniGetCurrentRTT() {
        return 0;
    }

    public static long getInstanceId() {
        return instanceId;
    }

    public static int getState() {
        return state;
    }

    public static long getUserId() {
        return userId;
    }

    /** A message the server pushes to service cmd, handed to the listener. */
    public static void deliver(String svc, int cmd, Message msg) {
        if (listener != null) listener.onRecv(svc, cmd, msg);
    }
}

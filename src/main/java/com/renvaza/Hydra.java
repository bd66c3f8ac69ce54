/*
 * Public entry point for a networking service backed by a native library, reached through
 * `HydraJNIProxy`. `loadLib` loads the library. `initSvc` or `initSvcWithTest` then runs once: it
 * sets up the helper proxies, registers the delegate and listener holders with native code, and
 * starts two broadcast receivers that report connectivity and cellular switches. Most later calls
 * (login, send, subscribe, logout) are queued on `DispatchQueue.work` and return at once. Static
 * fields hold the one-shot init flag, the last seen network state and the Java-side logger.
 * `deInit` unregisters the receivers before native teardown.
 */
package com.renvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.renvaza._internal.DispatchQueue;
import com.renvaza._internal.GSLBProxy;
import com.renvaza._internal.HydraDelegateHolders;
import com.renvaza._internal.HydraJNIProxy;
import com.renvaza._internal.HydraListenerHolders;
import com.renvaza._internal.LoadLibraryUtils;
import com.renvaza._internal.NetworkProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hydra {

    private static final String TAG = "Hydra";

    /**
     * Network status codes handed to native code on connectivity changes. `getNetType` only yields
     * 0, 1, 2 or 3; the 2G to 5G codes are never produced in this file.
     */
    public static class NetState {
        public static final int STATE_2G = 4;
        public static final int STATE_3G = 5;
        public static final int STATE_4G = 6;
        public static final int STATE_5G = 7;
        public static final int STATE_DISCONNECT = 1;
        public static final int STATE_MOBILE = 3;
        public static final int STATE_UNKNOWN = 0;
        public static final int STATE_WIFI = 2;
        /**
         * One of the `STATE_*` codes; the no-argument constructor starts it at 0 (unknown).
         */
        public int status;

        public NetState() {
            this.status = 0;
        }

        public NetState(int status) {
            this.status = status;
        }
    }

    public interface Logger {
        void log(int level, String msg);
    }

    public interface RPCCompletion {
        void onFailed(long requestId, ServiceId serviceId, Code errCode, Message params);

        void onSuccess(long requestId, ServiceId serviceId, Message resultMsg);
    }

    public static class SubGroupType {
        public static final long CommonGroupType = 46;
    }

    /**
     * Request sent by `sendSvcData`; `mTraceId` and `mRegion` become message headers, and `mSid`
     * becomes a decimal-string header.
     */
    public static class SvcDataReq {
        public byte[] mData;
        public int mSid;
        public int mSvcType;
        public String mRegion;
        public String mTraceId;
        public SvcDataReq(@NonNull String traceId, @NonNull String region, int svcType, int sid, byte[] data) {
            this.mTraceId =traceId;
            this.mRegion = region;
            this.mSvcType = svcType;
            this.mSid = sid;
            this.mData = data;
        }
    }

    /**
     * Options for `initSvc` and `initSvcWithTest`. String fields with no default stay null unless
     * set; `deviceId`, `quicOpt` and `quicFlags` are turned into empty strings before they reach
     * native code.
     */
    public static class SvcInitExtendParam implements Serializable {
        public String apIp;
        public short apPort;
        public int minRtoMs;
        public int clientType;
        public LinkMode linkMode;
        public boolean enableDualCard;
        public String bdCUid;
        public String deviceId;
        public String gslbAppId;
        public String lbsIp;
        public short lbsPort;
        public String quicFlags;
        public String quicOpt;
        public byte cstreamCount;
        public int quicDelay;
        public boolean filtIp;

        public int quicLink;
        public boolean useIPv6Preference;
        public boolean useQuicZeroRtt;

        /**
         * Must be set above 0, or both init methods return -1 before doing anything.
         */
        public long appFaction = 0;
        public long appKey = 0;
        public long terminalType = 0;

        /**
         * Defaults select TCP-only transport with one stream count and every optional feature off,
         * so the QUIC setup branch in init is skipped unless `linkMode` is changed.
         */
        public SvcInitExtendParam() {
            this.clientType = 0;
            this.bdCUid = "";
            this.useIPv6Preference = false;
            this.linkMode = LinkMode.TCP_ONLY;
            this.useQuicZeroRtt = false;
            this.cstreamCount = 1;
            this.quicLink = 0;
            this.quicDelay = 0;
            this.filtIp = false;
            this.enableDualCard = false;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SvcInitExtendParam{");
            sb.append("appFaction=").append(appFaction);
            sb.append(", appKey=").append(appKey);
            sb.append(", terminalType=").append(terminalType);
            sb.append(", clientType=").append(clientType);
            sb.append(", bdCUid='").append(bdCUid).append('\'');
            sb.append(", useIPv6Preference=").append(useIPv6Preference);
            sb.append(", lbsIp='").append(lbsIp).append('\'');
            sb.append(", lbsPort=").append(lbsPort);
            sb.append(", apIp='").append(apIp).append('\'');
            sb.append(", apPort=").append(apPort);
            sb.append(", gslbAppId='").append(gslbAppId).append('\'');
            sb.append(", deviceId='").append(deviceId).append('\'');
            sb.append(", useQuicZeroRtt='").append(useQuicZeroRtt).append('\'');
            // The label here is `transeMode`, but the value printed is `linkMode`.
            sb.append(", transeMode=").append(linkMode);
            sb.append(", quicOpt=").append(quicOpt);
            sb.append(", quicFlags=").append(quicFlags);
            sb.append(", minRtoMs=").append(minRtoMs);
            sb.append(", cstreamCount=").append(cstreamCount);
            sb.append(", quicLink=").append(quicLink);
            sb.append(", quicDelay=").append(quicDelay);
            sb.append(", filtIp=").append(filtIp);
            sb.append(", enableDualCard=").append(enableDualCard);
            sb.append('}');
            return sb.toString();
        }
    }

    public enum ProtocolType {
        HYDRA_PROTO_TYPE_UNKNOWN,
        HYDRA_PROTO_TYPE_TCP,
        HYDRA_PROTO_TYPE_QUIC
    }

    /**
     * `getState` maps the native integer onto this enum by position, so reordering these constants
     * changes what each native value means.
     */
    public enum State {
        Unavailable,
        Connecting,
        Anonymous,
        LoggingIn,
        LoggedIn
    }

    public enum ConnectionState {
        Disconnected,
        Connecting,
        Connected
    }

    /**
     * Its `ordinal()` is passed to native init (TCP_ONLY=0, QUIC_ONLY=1, TCP_QUIC=2,
     * TCP_ONLY_2=3), so the order of the constants is part of that contract. Both TCP_ONLY values
     * skip the QUIC transport setup.
     */
    public enum LinkMode {
        TCP_ONLY,
        QUIC_ONLY,
        TCP_QUIC,
        TCP_ONLY_2
    }

    public interface Delegate {

        /**
         * 连接状态改变
         *
         * @param state 连接状态
         */
        void onConnectionChanged(ConnectionState state);

        /**
         * 同步服务器时间
         *
         * @param timestamp 服务器时间戳
         */
        void onSyncServerTimestamp(long timestamp);

        /**
         * Hydra 状态改变
         *
         * @param oldState 上次状态
         * @param newState 当前状态
         */
        void onStateChanged(State oldState, State newState);

        /**
         * 被踢下线回调给上层用
         *
         * @param reason  原因
         * @param message 信息
         */
        void onKickoff(int reason, String message);

        void onReAuth();
    }

    public interface Listener {

        /**
         * Receive a server push message.
         *
         * @param svc  service name
         * @param msg  message
         */
        void onRecv(String svc, int cmd, Message msg);

        void onRecv(String svc, int cmd, DigitGroup dg, Message msg);

        void onResp(String svc, int cmd, Message msg);
    }

    public interface Completion {
        void onFailed(Code errCode);

        void onSuccess();
    }

    /**
     * Used by `sendSvcData` with the prefix "Svc_" when a request has an empty trace id.
     */
    public static String makeTraceId(@NonNull String prefix) {
        return HydraJNIProxy.jniMakeTraceId(prefix);
    }

    /**
     * Add delegate
     */
    public static void addDelegate(@NonNull final Delegate delegate) {
        // The holder singleton is what `initSvc` hands to native code, so delegates are added to
        // and removed from that one shared object.
        HydraDelegateHolders.getInstance().addDelegate(delegate);
    }

    public static void addListener(final Listener listener) {
        HydraListenerHolders.getInstance().addListener(listener);
    }

    /**
     * Always returns -1; the QUIC transport is set up instead inside `initSvc` when `linkMode`
     * uses QUIC.
     */
    @Deprecated
    public int initCronetTrans(long engine, String cachePath) {
        return -1;
    }

    public void shutDownCronetTrans(long unused) {
        HydraJNIProxy.destoryCronetTrans(unused);
    }

    /**
     * Gives 1 when there is no active or available network, 2 for Wi-Fi and 3 for any other active
     * type. The status stays 0 if no `ConnectivityManager` is returned.
     */
    public static NetState getNetType(Context context) {
        NetState netState = new NetState();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                netState.status = 1;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netState.status = 2;
            } else {
                netState.status = 3;
            }
        }
        return netState;
    }

    public static String getCurrentConnectedIp() {
        return HydraJNIProxy.jniGetCurrentConnectedIp();
    }

    public static int getCurrentRTT() {
        return HydraJNIProxy.jniGetCurrentRTT();
    }

    public static long getInstanceId() {
        return HydraJNIProxy.getInstanceId();
    }

    public static State getState() {
        // Indexes `State.values()` by the native result, so only 0 to 4 are valid; any other value
        // throws `ArrayIndexOutOfBoundsException`.
        return State.values()[HydraJNIProxy.getState()];
    }

    public static long getUserId() {
        return HydraJNIProxy.getUserId();
    }

    public static Hydra hydra() {
        return hydra;
    }

    /**
     * Returns -1 for a bad `appFaction` or when a failure happens before the native init result is
     * known. It returns 1 on any call after the first init attempt, and otherwise the native
     * result. The native library must be loaded first (see `loadLib`); a missing binding surfaces
     * as `UnsatisfiedLinkError`, which is caught and logged.
     */
    public static int initSvc(Context context, String gslbDomain, String egoDeviceId, @NonNull SvcInitExtendParam svcInitParams) {
        if (svcInitParams.appFaction <= 0) {
            android.util.Log.e("Hydra", "initSvc failed, appFaction is error: " +svcInitParams.appFaction);
            return -1;
        }
        int rc = -1;
        try {
            // The flag is cleared before any setup step runs. If a step then throws, later calls
            // to either init method still take the "already called" path and return 1.
            if (firstInit) {
                firstInit = false;

                GSLBProxy.init(context, svcInitParams.gslbAppId, svcInitParams.deviceId);
                HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
                NetworkProxy.init(context, svcInitParams.enableDualCard);
                // Only QUIC_ONLY and TCP_QUIC reach this branch; it points the QUIC transport at
                // the app cache directory.
                if (svcInitParams.linkMode != LinkMode.TCP_ONLY && svcInitParams.linkMode != LinkMode.TCP_ONLY_2) {
                    String quicOpt = svcInitParams.quicOpt == null ? "" : svcInitParams.quicOpt;
                    String quicFlags = svcInitParams.quicFlags == null ? "" : svcInitParams.quicFlags;
                    HydraJNIProxy.initCronetTrans(-1L, context.getCacheDir().getAbsolutePath(), svcInitParams.minRtoMs, svcInitParams.cstreamCount, quicFlags, quicOpt);
                }
                String deviceId = svcInitParams.deviceId;
                if (deviceId == null) {
                    deviceId = "";
                }
                // If a later step throws after this line, the catch blocks fall through and the
                // method still returns this native result.
                rc = HydraJNIProxy.jniInitSvc(gslbDomain, egoDeviceId, svcInitParams.appFaction, svcInitParams.appKey, svcInitParams.terminalType, svcInitParams.useIPv6Preference,
                        svcInitParams.bdCUid, svcInitParams.clientType, svcInitParams.linkMode.ordinal(),
                        svcInitParams.useQuicZeroRtt, deviceId, svcInitParams.quicLink, svcInitParams.filtIp, svcInitParams.quicDelay, svcInitParams.enableDualCard);
                // The listener holder is registered only after native init, and the receivers
                // after that, so network callbacks start once the service exists.
                HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
                registerBroadcastReceiver(context);
                return rc;
            }
            android.util.Log.e("Hydra", "initSvc is called, don not recall init");
            return 1;
        } catch (Exception e) {
            android.util.Log.e("Hydra", "initSvc Exception: " + e.getMessage());
        } catch (UnsatisfiedLinkError e2) {
            android.util.Log.e("Hydra", "initSvc error: " + e2.getMessage());
        }
        return rc;
    }

    /**
     * Same sequence as `initSvc`, but it also passes explicit LBS and access-point hosts and
     * ports, and it catches nothing, so exceptions reach the caller. It shares `firstInit` with
     * `initSvc`, so only the first call of either method initializes.
     */
    public static int initSvcWithTest(Context context, String gslbDomain, String egoDeviceId, @NonNull SvcInitExtendParam svcInitParams) {
        if (svcInitParams.appFaction <= 0) {
            android.util.Log.e("Hydra", "initSvc failed, appFaction is error: " +svcInitParams.appFaction);
            return -1;
        }
        if (firstInit) {
            firstInit = false;

            GSLBProxy.init(context, svcInitParams.gslbAppId, svcInitParams.deviceId);
            HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
            NetworkProxy.init(context, svcInitParams.enableDualCard);
            if (svcInitParams.linkMode != LinkMode.TCP_ONLY && svcInitParams.linkMode != LinkMode.TCP_ONLY_2) {
                String quicOpt = svcInitParams.quicOpt == null ? "" : svcInitParams.quicOpt;
                String quicFlags = svcInitParams.quicFlags == null ? "" : svcInitParams.quicFlags;
                HydraJNIProxy.initCronetTrans(-1L, context.getCacheDir().getAbsolutePath(), svcInitParams.minRtoMs, svcInitParams.cstreamCount, quicFlags, quicOpt);
            }
            String deviceId = svcInitParams.deviceId;
            if (deviceId == null) {
                deviceId = "";
            }
            int rc = HydraJNIProxy.jniInitSvcTest(gslbDomain, egoDeviceId, svcInitParams.appFaction, svcInitParams.appKey, svcInitParams.terminalType, svcInitParams.useIPv6Preference,
                    svcInitParams.bdCUid, svcInitParams.lbsIp, svcInitParams.lbsPort, svcInitParams.apIp, svcInitParams.apPort,
                    svcInitParams.clientType, svcInitParams.linkMode.ordinal(), svcInitParams.useQuicZeroRtt, deviceId,
                    svcInitParams.quicLink, svcInitParams.filtIp, svcInitParams.quicDelay, svcInitParams.enableDualCard);
            HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
            registerBroadcastReceiver(context);
            return rc;
        }
        android.util.Log.e("Hydra", "initSvcWithTest is called, don not recall init");
        return 1;
    }

    /**
     * Failure is only logged, so later native calls may throw `UnsatisfiedLinkError`.
     */
    public static synchronized void loadLib(Context context) {
        if (!LoadLibraryUtils.loadLibrary(context, "hydra")) {
            android.util.Log.e("Hydra", "load hydra failed");
        }
    }

    /**
     * A bad token is rejected with code 400 synchronously on the caller's thread. A valid one is
     * sent to native code later on the work queue, with the completion wrapped for native
     * callbacks.
     */
    public static void login(long userId, @NonNull final Token token, @NonNull final Completion completion) {
        if (token == null || token.getToken() == null || token.getToken().length == 0) {
            completion.onFailed(new Code(400, "Token could not be empty"));
        } else {
            DispatchQueue.work.async(new Runnable() {
                @Override
                public void run() {
                    HydraJNIProxy.jniLogin(userId, token, new HydraJNIProxy.CompletionProxy(completion));
                }
            });
        }
    }

    /**
     * The method lock and the inner block use the same `Hydra.class` monitor. While no logger is
     * set, messages are dropped.
     */
    public static synchronized void proxyLog(int level, String msg) {
        synchronized (Hydra.class) {
            if (_ProxyLogger != null) {
                _ProxyLogger.log(level, msg);
            }
        }
    }

    /**
     * deInit the hydra lib
     */
    public static int deInit(Context context) {
        // The receivers are removed before native teardown so no network change reaches a service
        // being shut down. `firstInit` is not reset, so a later `initSvc` returns 1.
        unregisterBroadcastReceiver(context);
        return HydraJNIProxy.jniDeinit();
    }

    /**
     * Register broadcasts
     *
     * @param context app ctx
     */
    private static void registerBroadcastReceiver(Context context) {
        if (context != null) {
            // Snapshots the current network so the first connectivity broadcast has a previous
            // state to compare against.
            mNetState = getNetType(context);
            IntentFilter netIntentFilter = new IntentFilter();
            netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetReceiver, netIntentFilter);
            IntentFilter cellularSwitchFilter = new IntentFilter();
            // The action name is scoped by package, e.g. "com.example.app_cellularChannelStatus";
            // the receiver checks the same string.
            cellularSwitchFilter.addAction(context.getPackageName() + "_cellularChannelStatus");
            // From Android 13, a runtime receiver for a non-system action must declare its export
            // flag. NOT_EXPORTED limits senders to this app; below 13 ContextCompat does the same
            // with the app's own signature permission (declared in the manifest).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mCellularSwitchReceiver, cellularSwitchFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(context, mCellularSwitchReceiver, cellularSwitchFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    /**
     * The message is built on the work thread. Its headers are `TraceId`, `Region` and `Sid`; for
     * example, sid 12 becomes the string "12".
     */
    public static void sendSvcData(SvcDataReq req) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                Map<String, String> header = new HashMap<>();
                Data data = new Data(req.mData);
                // An empty trace id is replaced by a generated one with the "Svc_" prefix, so
                // every request carries a `TraceId` header.
                if (req.mTraceId.length() > 0) {
                    header.put("TraceId", req.mTraceId);
                } else {
                    header.put("TraceId", Hydra.makeTraceId("Svc_"));
                }
                header.put("Region", req.mRegion);

                header.put("Sid", String.valueOf(req.mSid));
                Message msg = new Message(header, data);
                HydraJNIProxy.jniSendSvcData(req.mSvcType, msg);
            }
        });
    }

    public static void setBizData(final Map<String, String> bizdata) {
        // A null or empty map returns before anything is queued.
        if (bizdata == null || bizdata.isEmpty()) return;
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniSetBizData(bizdata);
            }
        });
    }

    /**
     * The logger is stored on the Java side before it is pushed to native code. If the native call
     * fails, `proxyLog` still uses the new logger.
     */
    public static synchronized void setLogger(Logger logger) {
        synchronized (Hydra.class) {
            _ProxyLogger = logger;
            try {
                HydraJNIProxy.setLogger(_ProxyLogger);
            } catch (Exception e) {
                android.util.Log.e("Hydra", "setLogger exception: " + e.getMessage());
            } catch (UnsatisfiedLinkError e2) {
                android.util.Log.e("Hydra", "setLogger error: " + e2.getMessage());
            }
        }
    }

    /**
     * Only stores the value in the public static field.
     */
    public static void setLBSServerIP(String nsIP) {
        lbsServerIP = nsIP;
    }

    /**
     * subscribe digit groups and appids
     *
     * @param groupAndAppIds items
     */
    public static void subscribe(final List<DigitGroupAndAppIds> groupAndAppIds) {
        // Passes `true` to the shared native subscribe call; `subscribeCustom` passes `false` for
        // the same list.
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniSubscribeDGroupsAndAppIds(groupAndAppIds, true);
            }
        });
    }

    /**
     * subscribe digit groups and appids
     *
     * @param groupAndAppIds items
     */
    public static void subscribeCustom(final List<DigitGroupAndAppIds> groupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniSubscribeDGroupsAndAppIds(groupAndAppIds, false);
            }
        });
    }

    /**
     * Unregister broadcasts
     *
     * @param context app ctx
     */
    private static void unregisterBroadcastReceiver(Context context) {
        // Both unregistrations share one try block, so if the first throws, the second is skipped.
        if (context != null) {
            try {
                context.unregisterReceiver(mNetReceiver);
                context.unregisterReceiver(mCellularSwitchReceiver);
            } catch (IllegalArgumentException e) {
                // receivers were never registered
            }
        }
    }

    /**
     * Remove delegate
     */
    public static void removeDelegate(@NonNull final Delegate delegate) {
        HydraDelegateHolders.getInstance().removeDelegate(delegate);
    }

    public static void removeListener(final Listener listener) {
        HydraListenerHolders.getInstance().removeListener(listener);
    }

    public static void logout() {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniLogout();
            }
        });
    }

    /**
     * Mirrors `subscribe` with the same `true` flag; it is also queued, so it runs after earlier
     * queued subscribe calls.
     */
    public static void unsubscribe(final List<DigitGroupAndAppIds> groupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniUnsubscribeDGroupsAndAppIds(groupAndAppIds, true);
            }
        });
    }

    /**
     * Counterpart of `subscribeCustom`, using the `false` flag.
     */
    public static void unsubscribeCustom(final List<DigitGroupAndAppIds> groupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniUnsubscribeDGroupsAndAppIds(groupAndAppIds, false);
            }
        });
    }

    /**
     * Private, so the static `hydra` field holds the only instance that `hydra()` returns.
     */
    private Hydra() {
    }

    /**
     * Network change receiver
     */
    private static BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Computes the new state, passes both old and new to native code, then saves the new
            // one. This order keeps the next change compared against the latest state.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetState netState = getNetType(context);
                HydraJNIProxy.changeNetworkState(mNetState, netState);
                mNetState = netState;
            }
        }
    };

    /**
     * semi cellular network receive
     */
    private static BroadcastReceiver mCellularSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(context.getPackageName() + "_cellularChannelStatus")) {
                Bundle b = intent.getExtras();
                // A broadcast with no extras is ignored. A missing `cellularSwitch` key reads as
                // false, which closes the mobile network.
                if (b == null) return;
                boolean cellularSwitch = b.getBoolean("cellularSwitch");
                proxyLog(5, "cellularSwitch: " + cellularSwitch);
                // On true, the mobile network is closed and then reopened; `networkId` is only
                // logged. Native code is told the new switch value in either case.
                if (cellularSwitch) {
                    long networkId = b.getLong("networkId");
                    proxyLog(5, "cellular networkId: " + networkId);
                    NetworkProxy.closeMobileNetwork();
                    NetworkProxy.openMobileNetwork();
                } else {
                    NetworkProxy.closeMobileNetwork();
                }
                HydraJNIProxy.jniSwitchCellularNetwork(cellularSwitch);
            }
        }
    };

    /**
     * One-shot guard shared by both init methods; nothing in this class sets it back to true.
     */
    private static boolean firstInit = true;
    public static String lbsServerIP = null;

    /**
     * Last network state reported to native code; first set when receivers are registered, then
     * replaced on each connectivity broadcast.
     */
    private static NetState mNetState = new NetState();
    /**
     * Read by `proxyLog` and written by `setLogger`, both under the `Hydra.class` monitor.
     */
    private static Logger _ProxyLogger = null;
    private static Hydra hydra = new Hydra();
}

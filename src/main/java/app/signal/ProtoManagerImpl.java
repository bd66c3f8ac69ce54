/*
 * Drives the signal SDK's lifecycle and acts as the SecurityContext that the native YYSdk calls
 * back into. init stores the app info and sets up logging. initSdk then builds the login, session,
 * report and service managers and starts the JNI layer and the shared buffer pool, after which
 * stats and the location manager start. sendRequest encodes outgoing requests into pooled buffers
 * for native code, while putAppKeyVersioned routes incoming packets to a manager by category. Key
 * and config blobs are kept Base64-encoded in the "lbscache" SharedPreferences, and deInit drops
 * the managers so a later init rebuilds them.
 */
package app.signal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.util.Base64;
import android.util.SparseArray;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.bratevik.api.base.ProtoBuffer;
import com.bratevik.api.base.ProtoRequest;
import com.bratevik.api.base.SecurityContext;
import com.bratevik.api.jni.YYSdk;
import com.bratevik.login.LoginImpl;
import com.bratevik.qosreport.QosReportImpl;
import com.bratevik.report.ReportImpl;
import com.bratevik.sess.SessionImpl;
import com.bratevik.svc.SvcImpl;

import config.ProtoConfig.AppInfo2;

import app.event.ProtoSessionApi;

import java.util.Locale;

import lbs.LbsManager;

import logging.LogRegistry;

import app.metrics.MetricsReporter;

import app.core.InitConfig;

import protocol.SessionApi;

import text.ServiceApi;

import app.xml.ReportFacade;

public class ProtoManagerImpl implements SecurityContext {
    private static final String TAG = "ProtoMgrImpl";
    private static String version = "3.9.2-release";
    private Context context;
    private AppInfo2 appInfo;
    private YYSdk sdk;
    private SessionImpl session;
    private LoginImpl loginMgr;
    private SvcImpl serviceMgr;
    private ReportImpl reportMgr;
    private QosReportImpl qosReportMgr;
    private LbsManager lbsMgr;
    /**
     * Set by init and cleared by deInit; it only means init was attempted with non-null app info,
     * not that the native layer came up.
     */
    private boolean started;
    /**
     * True only after the JNI layer reported itself initialised; sendRequest and deInit rely on it
     * rather than on started.
     */
    private boolean inited;
    private SharedPreferences prefs;
    private ReportFacade statisApi = null;
    private MetricsReporter statsConfig = null;
    /**
     * Null until the HdidGetter callback fires.
     */
    private String hdid;

    public ProtoManagerImpl() {
        this.sdk = null;
        this.session = null;
        this.loginMgr = null;
        this.serviceMgr = null;
        this.reportMgr = null;
        this.qosReportMgr = null;
        this.lbsMgr = null;
        this.context = null;
        this.appInfo = null;
        this.started = false;
        this.inited = false;
        // A fresh AppInfo2 here, and init accepting only non-null app info, keep appInfo non-null
        // for this object's whole life, so the null fallbacks in the getters below are never
        // reached.
        this.appInfo = new AppInfo2();
    }

    /**
     * Starts two stats clients from the same key: statisApi gets the plain version, while the
     * MetricsReporter gets it prefixed with the app name. For example, "demo" and "1.2" give
     * "demo_1.2", but "demo_1.2" is kept as is.
     */
    private void initStats(String appName, String appVer) {
        InitConfig config = new InitConfig();
        config.productId = "yysignalsdk";
        config.appKey = "YOUR_WELLATO_APP_KEY";
        config.appName = appName;
        config.appVersion = appVer;
        this.statisApi = WellatoSDK.getInstance().createNewStatisApi();
        this.statisApi.init(this.context, config);
        if (!appVer.contains(appName)) {
            appVer = appName + "_" + appVer;
        }

        this.statsConfig = new MetricsReporter();
        this.statsConfig.start(this.context, "YOUR_WELLATO_APP_KEY", appVer);
        // The id arrives later through HdidGetter, so getHdid2 may still return null right after
        // init.
        WellatoSDK.getInstance().getHdid(this.context, new HdidGetter());
    }

    /**
     * Needs started to be true, which init sets just before calling this. Mode 0 is MODE_PRIVATE.
     * The managers are created before the native layer so that callbacks arriving during
     * YYSdk.init can find them.
     */
    private boolean initSdk(Context context) {
        if (!this.started) {
            LogRegistry.i(this, "initsdk, sdk has been not started");
            return false;
        } else {
            this.prefs = context.getSharedPreferences("lbscache", 0);
            this.loginMgr = (LoginImpl)this.getLoginMgr();
            this.session = (SessionImpl)this.getSession();
            this.reportMgr = this.getReportMgr();
            this.serviceMgr = (SvcImpl)this.getServiceMgr();
            // YYSdk gets this object as its SecurityContext, so native code reads and writes keys
            // through the overrides below.
            this.sdk = new YYSdk(this);
            this.sdk.init(this.getNativeLibDirBytes(), this.appInfo.descendBroadcast, this.appInfo.isTestEnv);
            if (!this.sdk.isInit()) {
                LogRegistry.i(this, "initsdk, init jni failed");
                return false;
            } else {
                // The pool is created only after the JNI layer is up; sendRequest takes buffers
                // from it.
                ProtoHolder.initInstance();
                this.inited = true;
                LogRegistry.i(this, "initsdk, init successfully");
                return true;
            }
        }
    }

    /**
     * Reports whether the host app is built debuggable. If the package lookup throws, config stays
     * null and the result is false.
     */
    public static boolean isDebugMode(Context ctx) {
        boolean isDebugMode = false;

        ApplicationInfo config = null;
        PackageManager pm = ctx.getPackageManager();

        try {
            config = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e){
            LogRegistry.e(TAG,"isDebugMode, error!!");
            e.printStackTrace();
        }
        if(null!=config){
            isDebugMode = ((config.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) ? true : false;
        }
        LogRegistry.i(TAG,"isDebugMode debuggable: " + isDebugMode);
        return isDebugMode;
    }

    /**
     * Sends a "ystinit" event through statisApi, so initStats must run first. The language tag
     * joins language and country, e.g. "en-US" for a US English locale.
     */
    private void reportInitEvent(String appName, String appVer, String sdkVer) {
        Locale locale = LocaleList.getDefault().get(0);

        String langStr = locale.getLanguage() + "-" + locale.getCountry();
        String osVerStr = Build.VERSION.RELEASE;
        String modelStr = Build.MODEL;
        StatisContent content = new StatisContent();
        content.putLong("said", 1235687104L);
        content.putString("sdkv", sdkVer);
        content.putString("appv", appVer);
        content.putString("appn", appName);
        content.putString("osver", osVerStr);
        content.putString("model", modelStr);
        content.putString("lang", langStr);
        this.statisApi.reportContent("ystinit", content, true, false);

        StringBuilder report = new StringBuilder();
        report.append("reportInitEvent, ").append("appv:").append(appVer).append(", appn:").append(appName).append(", sdkv:").append(sdkVer).append(", osver:")
            .append(osVerStr).append(", model:").append(modelStr).append(", lang:").append(langStr);
        LogRegistry.i(this, report.toString());
    }

    /**
     * Lazily created; deInit nulls the field, so the next call after a deInit builds a new
     * session.
     */
    public SessionApi getSession() {
        if (this.session == null) {
            this.session = new SessionImpl(this);
        }
        return this.session;
    }

    public ServiceApi getServiceMgr() {
        if (this.serviceMgr == null) {
            this.serviceMgr = new SvcImpl(this);
        }
        return this.serviceMgr;
    }

    /**
     * Synchronized against concurrent init calls. A second call while inited only logs a warning
     * and keeps the first app info. If initSdk fails, started stays true while inited stays false,
     * so sendRequest keeps returning 255.
     */
    public synchronized void init(Context context, AppInfo2 appInfo) {
        LogRegistry.i(this, "init, signal version, " + this.getVersion());
        String appName = "";
        String appVersion = "";
        String channel = "";
        if (appInfo == null) {
            LogRegistry.e(this, "init sdk failed, appInfo is null");
        } else {
            this.started = true;
            if (this.inited) {
                LogRegistry.w(this, "signal already inited");
            } else {
                this.context = context;
                this.appInfo = appInfo;
                // When the caller gives no library path, the app's nativeLibraryDir is used; if
                // that lookup fails, the path becomes an empty string.
                if (this.appInfo.libPath == null) {
                    this.appInfo.libPath = new String(this.getNativeLibDir(context));
                }

                try {
                    appName = this.appInfo.appName == null ? "" : this.appInfo.appName;
                    appVersion = this.appInfo.appVersion == null ? "" : this.appInfo.appVersion;
                    channel = this.appInfo.channel == null ? "" : this.appInfo.channel;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogRegistry.i(this, "init, new string exception, " + e.getMessage());
                }

                // Logging is configured before initSdk so that its messages use the caller's debug
                // flag and channel.
                LogRegistry.setDebugEnabled(appInfo.debug);
                LogRegistry.init(context, channel);
                if (!this.initSdk(context)) {
                    LogRegistry.i(this, "init sdk failed");
                } else {
                    this.initSubsystems();
                    // The location manager is only created once per object until deInit nulls it.
                    if (this.lbsMgr == null) {
                        this.lbsMgr = new LbsManager(this.context);
                        this.lbsMgr.start();
                    }

                    this.initStats(appName, appVersion);
                    this.reportInitEvent(appName, appVersion, this.getVersion());
                    LogRegistry.i(this, "init successfully， appName:" + appName + ", appVer:" + appVersion + ", testEnv:" + appInfo.isTestEnv);
                }
            }
        }
    }

    /**
     * getLoginMgr runs first because initLogin is called on the field, which must not be null; the
     * service manager also learns whether the test environment is in use.
     */
    private void initSubsystems() {
        this.getLoginMgr();
        this.getSession();
        this.getServiceMgr().setTestEnv(this.appInfo.isTestEnv);
        this.loginMgr.initLogin();
    }

    /**
     * Returns an error text rather than throwing when init has not been called, so callers must
     * not treat every result as an id.
     */
    public String getTraceId() {
        if (!this.started) {
            return "error, ProtoSDKMgrImpl is not initialized";
        } else {
            byte[] traceId = YYSdk.makeTraceId();
            return new String(traceId);
        }
    }

    /**
     * Result codes: 255 when init was not attempted or the native layer is not up; -1 for a null
     * request, category 10001 or command id -1; 2 when encoding throws. Otherwise the native send
     * result is returned. For example, category 10001 returns -1 before inited is checked.
     */
    public int sendRequest(ProtoRequest req) {
        if (!this.started) {
            return 255;
        } else if (req != null && req.getCategory() != 10001 && req.getCommandId() != -1) {
            if (req.getCategory() == 0 && req.getCommandId() == 101) {
                LogRegistry.i(this, "sendRequest TransmitDataViaSignalTunel");
            }

            if (!this.inited) {
                return 255;
            } else {
                byte[] data = null;
                try {
                    // Each request gets a 4096-byte buffer backed by the shared pool, and it is
                    // destroyed once the encoded bytes are copied out.
                    ProtoBuffer buffer = new ProtoBuffer(4096, ProtoHolder.getInstance());
                    data = req.encode(buffer);
                    buffer.destroy();
                }
                catch (Exception e) {
                    LogRegistry.i(this, "exception e=" + e.toString() + " reqType=" + req.getCommandId() + " modtype=" + req.getCategory());
                    return 2;
                }
                return YYSdk.sendRequest(req.getCategory(), req.getCommandId(), data);
            }
        } else {
            return -1;
        }
    }

    public int getProtoType() {
        return YYSdk.getProtoType();
    }

    public int getLinkMode() {
        return YYSdk.getLinkMode();
    }

    /**
     * Stores the bytes under "clientConfig", the same entry getSessionKey reads back. apply()
     * writes asynchronously.
     */
    @Override
    @TargetApi(9)
    public void setPublicKey(byte[] data) {
        String encoded = Base64.encodeToString(data, 0);
        LogRegistry.i(this, "build version " + Build.VERSION.SDK_INT + " apply");
        this.prefs.edit().putString("clientConfig", encoded).apply();
    }

    /**
     * Stores the bytes under "lbsDynDefaultLbs", the entry getAuthToken reads back.
     */
    @Override
    @TargetApi(9)
    public void setSessionKey(byte[] data) {
        String encoded = Base64.encodeToString(data, 0);
        LogRegistry.i(this, "build version " + Build.VERSION.SDK_INT + " apply");
        this.prefs.edit().putString("lbsDynDefaultLbs", encoded).apply();
    }

    /**
     * started is cleared first so getTraceId and sendRequest reject calls during teardown. The
     * native side is shut down before its buffer pool is cleared. The stored preferences are kept,
     * so keys survive a later init.
     */
    public void deInit() {
        this.started = false;
        if (!this.inited) {
            LogRegistry.i(TAG, "deInit error, ProtoSDKMgrImpl is not initialized!!");
        } else {
            this.inited = false;
            YYSdk.DeInitSDK();
            ProtoHolder.clearInstance();

            if(null!=this.lbsMgr){
                this.lbsMgr.stop();
            }

            // Nulling the managers makes putAppKeyVersioned drop packets for their categories, and
            // makes the lazy getters build fresh instances on the next init.
            synchronized (this) {
                LogRegistry.i(this, "ProtoMgrImpl jni deInit");
                this.loginMgr = null;
                this.session = null;
                this.reportMgr = null;
                this.serviceMgr = null;
                this.sdk = null;
                this.lbsMgr = null;
            }

            LogRegistry.i(this, "protoMgrImp deinit success");
        }
    }

    @Override
    public byte[] getPublicKey() {
        return this.getReportMgr().getDescriptor().getBytes();
    }

    @Override
    public byte[] getSessionKey() {
        // Returns whatever setPublicKey last stored; an absent entry is decoded from the empty
        // default.
        return Base64.decode(this.prefs.getString("clientConfig", ""), 0);
    }

    @Override
    public byte[] getAuthToken() {
        byte[] ret = Base64.decode(this.prefs.getString("lbsDynDefaultLbs", ""), 0);
        LogRegistry.i(this, "getDynDefLbs data size=" + ret.length);
        return ret;
    }

    /**
     * Entries are keyed by the decimal app id, e.g. 42 reads key "42", which matches what
     * putAppKey writes.
     */
    @Override
    public byte[] getAppKey(int appid) {
        LogRegistry.i(this, "getLbsIp appId=" + appid);
        String key = "" + appid;
        byte[] ret = Base64.decode(this.prefs.getString(key, ""), 0);
        return ret;
    }

    /**
     * Synchronized because deInit nulls this field inside the same monitor.
     */
    public ProtoSessionApi getLoginMgr() {
        synchronized (this) {
            if (this.loginMgr == null) {
                this.loginMgr = new LoginImpl(this);
            }
            return this.loginMgr;
        }
    }

    /**
     * Only created through this getter; init does not create it, so category 7 packets are dropped
     * until something calls it.
     */
    public QosReportImpl getQosReportMgr() {
        if (this.qosReportMgr == null) {
            this.qosReportMgr = new QosReportImpl(this);
        }
        return this.qosReportMgr;
    }

    public ReportImpl getReportMgr() {
        if (this.reportMgr == null) {
            this.reportMgr = new ReportImpl(this);
        }
        return this.reportMgr;
    }

    @Override
    @TargetApi(9)
    public void putAppKey(int appId, byte[] data) {
        String key = "" + appId;
        String hexString = Base64.encodeToString(data, 0);
        LogRegistry.i(this, "build version " + Build.VERSION.SDK_INT + " apply");
        this.prefs.edit().putString(key, hexString).apply();
    }

    /**
     * Routes native packets by category: 0 to login, 1 to session, 3 to report, 4 to service, 7 to
     * QoS. Category 10001 and any other value are ignored, as is a category whose manager is
     * currently null.
     */
    @Override
    public void putAppKeyVersioned(int category, int commandId, byte[] data) {
        if (category == 10001) {
            return;
        } else if (this.loginMgr != null && category == 0) {
            this.loginMgr.onRawData(category, commandId, data);
        } else if (this.session != null && category == 1) {
            this.session.onPacket(category, commandId, data);
        } else if (this.reportMgr != null && category == 3) {
            this.reportMgr.onRawData(category, commandId, data);
        } else if (this.serviceMgr != null && category == 4) {
            this.serviceMgr.dispatchChannelEvent(category, commandId, data);
        } else if (this.qosReportMgr != null && category == 7) {
            this.qosReportMgr.onRawData(category, commandId, data);
        }
    }

    @Override
    public int getKeyVersion() {
        return LbsManager.getIspType(this.context);
    }

    @Override
    public void clearKeys() {
        LbsManager.clear(this.context);
    }

    public ReportFacade getStatisApi() {
        return this.statisApi;
    }

    public long getExtraId() {
        // Unlike the getters around it, this one reads appInfo without a null fallback.
        return this.appInfo.extraId;
    }

    public SparseArray<byte[]> getExtraData() {
        return this.appInfo == null ? null : this.appInfo.extraData;
    }

    public boolean isAllowed() {
        return this.appInfo == null ? false : this.appInfo.allowed;
    }

    public byte[] getConfigBytes() {
        return this.appInfo == null ? null : this.appInfo.config.getBytes();
    }

    public Context getContext() {
        return this.context;
    }

    public int getAppType() {
        return this.appInfo == null ? 0 : this.appInfo.appType;
    }

    public byte[] getAppNameBytes() {
        return this.appInfo.appName == null ? null : this.appInfo.appName.getBytes();
    }

    public byte[] getAppVersionBytes() {
        return this.appInfo.appVersion == null ? null : this.appInfo.appVersion.getBytes();
    }

    public byte[] getChannelBytes() {
        return this.appInfo.channel == null ? null : this.appInfo.channel.getBytes();
    }

    public boolean isFeatureEnabled() {
        return this.appInfo == null ? true : this.appInfo.featureEnabled;
    }

    public String getHdid2() {
        return this.hdid;
    }

    public MetricsReporter getStatsConfig() {
        return this.statsConfig;
    }

    /**
     * Boxed because the return type is Boolean; it reflects native init success, not whether init
     * was called.
     */
    public Boolean isInited() {
        return this.inited;
    }

    public byte[] getNativeLibDirBytes() {
        return this.appInfo.libPath == null ? null : this.appInfo.libPath.getBytes();
    }


    public String getVersion() {
        return version;
    }

    /**
     * Returns the bytes of the app's native library directory, or an empty array when the package
     * lookup throws.
     */
    private byte[] getNativeLibDir(Context context) {
        String ret = "";
        try {
            ret = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES).nativeLibraryDir;
        } catch (Exception e) {
            LogRegistry.i(this, "getDefaultLibFilePath failed");
        }
        return ret.getBytes();
    }

    /**
     * Inner class, so it writes hdid on the enclosing manager when the stats SDK delivers the id.
     */
    private class HdidGetter implements WellatoSDK.HdidCallback {
        public HdidGetter() {
        }

        @Override
        public void onHdidReceived(String id) {
            ProtoManagerImpl.this.hdid = id;
            LogRegistry.i(ProtoManagerImpl.this, "onHdidReceived, hiidId=" + ProtoManagerImpl.this.hdid);
        }
    }
}

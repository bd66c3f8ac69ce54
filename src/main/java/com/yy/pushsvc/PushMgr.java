/*
 * Process-wide singleton that starts and drives the push SDK. init stores the context and a token
 * callback, then hands off to initInner, which runs once: it relays YYPushToken results to the
 * stored callback, creates notification channels and starts initAllPush. initAllPush runs on the
 * shared PushThreadPool and, only in the main process, registers broadcast receivers and starts
 * the token register. Static fields (mContext, mInit, mDBHelper, mPushTokenRegister) hold state
 * shared by every method. Account bind and unbind try the remote service first, then fall back to
 * an asynchronous HTTP submit.
 */
package com.yy.pushsvc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.util.hdid.HdidStore;
import com.yy.pushsvc.base.AppInfo;
import com.yy.pushsvc.base.OptionConfig;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.facknotification.FackManager;
import com.yy.pushsvc.facknotification.FakeNotificationConfig;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenBindHdid;
import com.yy.pushsvc.report.PushTokenBindUid;
import com.yy.pushsvc.report.PushTokenUnBindUid;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.thirdparty.ThirdPartyPushType;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.RomUtils;
import com.yy.pushsvc.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public final class PushMgr {
    private static final String TAG = "PushMgr";
    /**
     * Created eagerly, so loading the class also queues PushLog initialisation on the thread pool
     * through the private constructor.
     */
    private static PushMgr mIntance = new PushMgr();
    private static IPushTokenRegister mPushTokenRegister = new PushTokenRegister();
    private static PushDBHelper mDBHelper = null;
    private static AppStateCallback mAppStateCallback = null;
    /**
     * Set to true at the start of initInner, before any work runs, so a later call returns at once
     * even if the first attempt threw part way through.
     */
    private static boolean mInit = false;
    /**
     * Overwritten by init, preInit and initInner (initInner stores the application context);
     * setContext only fills it while it is still null.
     */
    public static Context mContext = null;
    /**
     * Receives token results relayed from the YYPushToken registration made in initInner; it is
     * read at delivery time, so replacing it later still takes effect.
     */
    public YYPushToken.IYYPushTokenCallback mCallback = null;

    /**
     * Builds the multi-line diagnostic block logged when background init starts, one "key:value"
     * pair per line, including hdid, app key, ROM info and the current option config.
     */
    private String getMainInfo(Context context) {
        return new StringBuffer(">>>>>PushSdkVer:" + CommonHelper.getSdkVersion()).append("\n").append("android ver:" + Build.VERSION.SDK_INT).append("\n").append("sdk type:" + "liteok3" + "\n").append("isMainPro:" + AppPackageUtil.isMainProcess(context)).append("\n").append("hdid:" + HdidStore.getHdid(context)).append("\n").append("pushAppid:" + AppPackageUtil.getAppKey(context)).append("\n").append("romInfo:" + RomUtils.getRomInfo()).append("\n").append("model:" + Build.MODEL).append("\n").append("customSet:" + AppInfo.instance().getOptConfig()).toString();
    }

    private PushMgr() {
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                PushLog.inst();
            }
        });
    }

    /**
     * Static bridge that lets the anonymous runnable in initAllPush call the private receiver
     * registration on the owning instance.
     */
    public static void registerReceivers(PushMgr mgr, Context context) {
        mgr.registerBroadcastReceiver(context);
    }

    /**
     * Static bridge used by initAllPush to reach the private reportPermission with source "inner".
     */
    public static void reportPermissionFrom(PushMgr mgr, Context context, String from) {
        mgr.reportPermission(context, from);
    }

    public void onNetworkChage(Context context) {
        mPushTokenRegister.networkChange(context);
    }

    public static PushDBHelper getDBHelper() {
        return mDBHelper;
    }

    public static IPushTokenRegister getPushTokenRegister() {
        return mPushTokenRegister;
    }

    public static PushMgr getInstace() {
        return mIntance;
    }

    /**
     * Only the first non-null context is kept; later calls are ignored until something else resets
     * mContext.
     */
    public void setContext(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    public void setAppKey(int value) {
        AppPackageUtil.setAppKey(value);
    }

    public static String buildMainInfo(PushMgr mgr, Context context) {
        return mgr.getMainInfo(context);
    }

    public void setPushAuthUniTicket(String push_auth_tickey) {
        AppPackageUtil.setPushAuthUniTicket(push_auth_tickey);
    }

    /**
     * A null config is ignored, so the previously stored AppInfo config stays in effect. The
     * config is read on the pool thread during initInner and initAllPush, so values set after init
     * may not be applied.
     */
    public void setOptionConfig(OptionConfig optionConfig) {
        if (optionConfig == null) {
            return;
        }
        AppInfo.instance().setOptConfig(optionConfig);
    }

    public void setPushRegUniTicket(String push_reg_tickey) {
        AppPackageUtil.setPsetPushRegUniTicket(push_reg_tickey);
    }

    @Deprecated
    public void setPushLogDir(String dir, boolean consoleLog) {
    }

    @Deprecated
    public void setHuaweiApiManagerThreadQuit(Context context) {
    }

    /**
     * Runs only on API 26 and above. It creates two channels: one whose ID is the app key as a
     * string (key 1234 gives ID "1234") and one whose ID comes from a string resource with a fixed
     * label. Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
     */
    private void createNotificationChannel(Context context) {
        CharSequence name;
        String description;
        NotificationManager notificationManager;
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= 26) {
            name = context.getString(R.string.channel_name);
            description = context.getString(R.string.channel_description);
            int key = AppPackageUtil.getAppKey(context);
            String CHANNEL_ID = String.valueOf(key);
            String highsys_id = context.getString(R.string.channel_highsys_name);
            String highsys_desc = context.getString(R.string.channel_highsys_description);
            int importance = 3;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            NotificationChannel highsys = new NotificationChannel(highsys_id, "服务提醒", importance);
            highsys.setDescription(highsys_desc);
            notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannels(Arrays.asList(mChannel, highsys));
        }
    }

    /**
     * The template manager is initialised on the caller thread. Everything else runs on the pool,
     * and any Throwable there is logged and swallowed, so init failures never reach the caller.
     */
    private void initAllPush(final Context context) {
        PushLog.log("PushMgr.initAllPush, android version = " + Build.VERSION.SDK_INT);
        TemplateManager.getInstance().init(context.getApplicationContext());
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppPackageUtil.init(context);
                    PushLog.log("PushMgr", "init, begin register push.\n" + PushMgr.buildMainInfo(PushMgr.this, context));
                    PushReporter.getInstance().init(context.getApplicationContext());
                    PushMgr.reportPermissionFrom(PushMgr.this, context, "inner");
                    PushReporter.getInstance().reportABTestEventToWellato("yypushSupportTemplate", "1");
                    // Secondary processes stop after the permission and AB-test reports; only the
                    // main process reports the hdid binding, registers receivers and starts token
                    // registration.
                    if (!AppPackageUtil.isMainProcess(context)) {
                        return;
                    }
                    PushTokenBindHdid.getInstance().doReportTask(context, PushMgr.getDBHelper());
                    PushMgr.registerReceivers(PushMgr.this, context);
                    PushMgr.getPushTokenRegister().initPush(context);
                } catch (Throwable throwable) {
                    PushLog.log("PushMgr", "initAllPush Throwable:" + Log.getStackTraceString(throwable));
                }
            }
        });
    }

    /**
     * Each call registers fresh receiver instances. Because this is reached only through
     * initAllPush, which runs once per mInit, duplicate registration does not happen in normal
     * flow.
     */
    private void registerBroadcastReceiver(Context context) {
        PushLog.log("PushMgr", ".registerBroadcastReceiver");
        try {
            context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            context.registerReceiver(new PushEventReceiver(), new IntentFilter(CommonHelper.getPushMgrTokenReceiverAction()));
        } catch (Throwable e) {
            PushLog.log("PushMgr.registerBroadcastReceiver: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Runs on the pool. It reads whether notifications are enabled and reports this twice: as a
     * plain "push_init_event" and as a property set with manufacturer and source. getAccount
     * supplies the uid, or 0 when no ticket is stored.
     */
    private void reportPermission(final Context context, final String from) {
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean enableNotification = NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
                    String result = String.valueOf(enableNotification);
                    PushReporter.getInstance().reportEvent("push_init_event", result);
                    Property property = new Property();
                    property.put("NotificationPermission", String.valueOf(enableNotification));
                    property.put("MANUFACTURER", "" + Build.MANUFACTURER);
                    property.put("source", from);
                    PushReporter.getInstance().reportPermissionEventToWellato(PushMgr.this.getAccount(), "NotificationPermission", Build.BRAND, property);
                } catch (Throwable throwable) {
                    Log.e("PushMgr", "run Throwable:" + Log.getStackTraceString(throwable));
                }
            }
        });
    }

    @Deprecated
    public void requestNotificationPermission() {
        mPushTokenRegister.requestNotificationPermission();
    }

    /**
     * Ignored until initInner has run; it forwards the stored context, which may be the
     * application context.
     */
    public void onResume() {
        if (mInit && mPushTokenRegister != null) {
            mPushTokenRegister.onResume(mContext);
        }
    }

    /**
     * Kept for compatibility: it reports nothing and always returns 1.
     */
    @Deprecated
    public int uploadNotificationShowReport(int pushChannel, long msgId, long ownUid, boolean buzSuccess) {
        return 1;
    }

    /**
     * The channel bitmask is converted to a channel name before the reporter is called; the
     * reporter's return value is passed straight back.
     */
    public int uploadNotificationShowReport(Context ctx, int pushChannel, long msgID, long ownUid, boolean buzSuccess) {
        PushLog.log("PushMgr", "- uploadNotificationShowReport: channelType=" + pushChannel);
        String channel = ThirdPartyPushType.maskToChannel(pushChannel);
        return PushReporter.getInstance().uploadNotificationShowReport(ctx, channel, msgID, ownUid, buzSuccess);
    }

    @Deprecated
    public boolean appBind(String acc, int ticketType, String ticket) {
        return appBind(acc, ticketType, ticket, null);
    }

    @Deprecated
    public boolean appBind(String acc, int ticketType, String ticket, String psCookie) {
        if (mContext == null) {
            PushLog.log("PushMgr", "appBind, acc=" + acc + ", ctx is nil");
            return false;
        }
        PushLog.log("PushMgr", "appBind, acc=" + acc);
        TicketInfo ticketInfo = new TicketInfo(acc, ticketType, ticket);
        PushEventReceiver.canAutoBind = true;
        if (mPushTokenRegister.bindByRemoteService(ticketInfo)) {
            return true;
        }
        PushTokenBindUid.getinstance().asyncSubmitFrom(mContext, ticketInfo, new PushTokenBindUid.Callback() {
            @Override
            public void onFinish(int rescode, String info, int httpResultCode) {
                PushLog.log("PushMgr", "- appBind#onFinish: " + httpResultCode);
            }
        });
        return true;
    }

    /**
     * The callback is stored before the null check, so passing null clears any previous callback
     * and returns false.
     */
    public boolean appBind(IUdbCallback callback) {
        YYPushCallBackManager.getInstance().setUdbCallback(callback);
        if (callback == null) {
            return false;
        }
        return appBind(callback.getAccount(), callback.getTicketType(), callback.getTicket());
    }

    /**
     * Auto-bind is disabled even when the context is missing and false is returned. If the remote
     * service does not handle the unbind, an HTTP unbind is sent with term "1" and multiBind
     * false.
     */
    public boolean appUnbind(String account) {
        PushLog.log("PushMgr", ".appUnbind, acc=" + account + ", ctx=" + mContext);
        PushEventReceiver.canAutoBind = false;
        if (mContext == null) {
            return false;
        }
        if (mPushTokenRegister.unBindByRemoteService(account)) {
            return true;
        }
        try {
            // Gathering these values can throw; any failure makes the method return false and
            // nothing is submitted.
            final int appkey = AppPackageUtil.getAppKey(mContext);
            final String ticket = AppPackageUtil.getAccountTicket(mContext);
            final String hdid = HdidStore.getHdid(mContext);
            final String tokenID = CommonHelper.getYYToken(mContext, hdid);
            HashMap<String, Object> params = new HashMap<String, Object>() {
                {
                    put("appID", appkey);
                    put("account", account);
                    put("ticket", ticket);
                    put("term", "1");
                    put("multiBind", Boolean.FALSE);
                    put("tokenID", tokenID);
                    put("hdid", hdid);
                }
            };
            PushTokenUnBindUid.getInstance().asyncSubmit(mContext, params, new PushTokenUnBindUid.Callback() {
                @Override
                public void onFinish(int rescode, String info, int httpResultCode) {
                    PushLog.log("PushMgr", "- appUnbind#onFinish: " + httpResultCode);
                    // The stored account callback is cleared only on HTTP 200, so after a failed
                    // unbind getTiecketInfo still returns the old account.
                    if (httpResultCode == 200) {
                        YYPushCallBackManager.getInstance().setUdbCallback(null);
                    }
                }
            });
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    /**
     * A new TicketInfo is built on each call from the current account callback; null means no
     * account is bound.
     */
    public TicketInfo getTiecketInfo() {
        IUdbCallback udbCallback = YYPushCallBackManager.getInstance().getUdbCallback();
        if (udbCallback != null) {
            return new TicketInfo(udbCallback.getAccount(), udbCallback.getTicketType(), udbCallback.getTicket());
        }
        return null;
    }

    /**
     * Returns 0 when there is no callback, the uid is null, or the uid is not a number. For
     * example "12345" gives 12345, while "abc" is logged and gives 0.
     */
    public synchronized long getAccount() {
        String uidstr;
        TicketInfo ticketInfo = getTiecketInfo();
        if (ticketInfo == null || (uidstr = ticketInfo.uid) == null) {
            return 0;
        }
        try {
            return Long.parseLong(uidstr);
        } catch (NumberFormatException e) {
            PushLog.log("PushMgr", ".getAccount parse error: " + ticketInfo.uid);
            return 0;
        }
    }

    /**
     * External permission report, tagged "extern", allowed only after init and when a context is
     * present.
     */
    public void onReportPermission() {
        if (mInit && mContext != null) {
            reportPermission(mContext, "extern");
        } else {
            PushLog.log("init=" + mInit + " or ctx nil");
        }
    }

    /**
     * The context stored here is replaced by its application context inside initInner, unless init
     * already ran.
     */
    public void init(Context context, YYPushToken.IYYPushTokenCallback registerCallback, String name) {
        mContext = context;
        this.mCallback = registerCallback;
        initInner(context, (short) 0);
    }

    /**
     * taskID is used only in the log line.
     */
    public void initInner(final Context context, short taskID) {
        try {
            PushLog.log("PushMgr.init mInit=" + mInit + ", from=" + ((int) taskID));
            if (mInit) {
                PushLog.log("PushMgr.init mInit=" + mInit);
                Log.d("PushMgr", "PushMgr.init finish!!");
                return;
            }
            mInit = true;
            PushThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    // optClickFromSvc is mapped to 1 or 0 before it is persisted together with the
                    // test-mode and delay-push options.
                    boolean option = AppInfo.instance().getOptConfig().optClickFromSvc;
                    int i = option ? 1 : 0;
                    CommonHelper.clearDebugData(context);
                    CommonHelper.setPushOptionCfg(context, AppInfo.instance().getOptConfig().optTestModle, AppInfo.instance().getOptConfig().optDelayPush, i);
                }
            });
            // The application context is stored so that the static field does not keep an Activity
            // alive.
            mContext = context.getApplicationContext();
            mDBHelper = PushDBHelper.getInstance(context);
            YYPushToken pushToken = YYPushToken.getInstance();
            // Relay registered once: token success and failure are forwarded to whatever mCallback
            // holds when they arrive, and are dropped when it is null.
            pushToken.register(new YYPushToken.IYYPushTokenCallback() {

                @Override
                public void onFailed(YYPushKitErrorCodes errorCode) {
                    if (PushMgr.this.mCallback != null) {
                        PushMgr.this.mCallback.onFailed(errorCode);
                    }
                }

                @Override
                public void onSuccess(String token) {
                    if (PushMgr.this.mCallback != null) {
                        PushMgr.this.mCallback.onSuccess(token);
                    }
                }
            });
            createNotificationChannel(context);
            initAllPush(context);
            ActLifecycleObserver.register(context);
            Log.d("PushMgr", "PushMgr.init finish!!");
        } catch (Throwable th) {
            try {
                PushLog.log("PushMgr.init ," + Log.getStackTraceString(th));
                Log.d("PushMgr", "PushMgr.init finish!!");
            } catch (Throwable th2) {
                Log.d("PushMgr", "PushMgr.init finish!!");
                throw th2;
            }
        }
    }

    /**
     * Only the lifecycle observer is removed. mInit stays true, so calling init again will not
     * restart the SDK.
     */
    public void deInit() {
        if (mContext != null) {
            ActLifecycleObserver.unregister(mContext);
        }
    }

    public boolean isInit() {
        return mInit;
    }

    /**
     * Creates the helper lazily when initInner has not run but a context exists; it returns null
     * when there is no context.
     */
    public PushDBHelper getDB() {
        if (mDBHelper == null && mContext != null) {
            mDBHelper = PushDBHelper.getInstance(mContext);
        }
        return mDBHelper;
    }

    /**
     * A null listener is ignored, so an existing listener can't be cleared through this method.
     */
    public void setActvityStateListener(AppStateCallback listener) {
        if (listener != null) {
            PushLog.log("PushMgr.setActvityStateListener");
            mAppStateCallback = listener;
        }
    }

    /**
     * Without a listener, the app is treated as in the foreground.
     */
    public boolean isAppOnBackground() {
        if (mAppStateCallback != null) {
            return mAppStateCallback.isOnBackgroup();
        }
        return false;
    }

    /**
     * Records state 2 for the message ID through the DB helper. Database errors are logged and
     * swallowed, and a missing helper is only logged.
     */
    public void onMsgReceived(long msgID) {
        PushLog.log("PushMgr", ".onMsgReceived msgID=" + msgID);
        if (getDB() != null) {
            try {
                PushLog.log("PushMgr", ".onMsgReceived, msgid=" + msgID);
                mDBHelper.addMsgState(msgID, 2L);
                return;
            } catch (Throwable e) {
                PushLog.log("PushMgr", ".onMsgReceived: " + StringUtil.exception2String(e));
                return;
            }
        }
        PushLog.log("PushMgr", ".onMsgReceived mDBHelper == null");
    }

    public void setFackConfig(FakeNotificationConfig config) {
        FackManager.getInstance().setFackConfig(config);
    }

    /**
     * The helper instance is requested but not stored in mDBHelper; getDB picks it up later. The
     * raw context is stored as given, before the register pre-initialises.
     */
    public void preInit(Context context) {
        PushDBHelper.getInstance(context);
        mContext = context;
        mPushTokenRegister.preInitPush(context);
    }

    /**
     * The show report is sent first and its result discarded; only the click report's result is
     * returned.
     */
    public int uploadClickEvtToWellato(Context context, int channelType, long msgId, long ownUid, boolean buzSuccess) {
        uploadNotificationShowReport(context, channelType, msgId, ownUid, buzSuccess);
        PushLog.log("PushMgr", "- uploadClickEvtToWellato: channelType=" + channelType);
        String channel = ThirdPartyPushType.maskToChannel(channelType);
        return PushReporter.getInstance().uploadClickEvtToWellato(context, channel, msgId, ownUid, buzSuccess);
    }
}

/*
 * Receives push-service broadcasts and passes each intent through a fixed sequence in onReceive.
 * handleBrocast first takes click and arrival events marked by a "PushBroadcastType" extra. Only
 * when it does not consume the intent do reporting, token, bind and unbind results, and message
 * handling run. Message handling drops intents whose MsgID is zero or already seen in a
 * process-wide synchronized list. It then either shows the message through TemplateManager with a
 * TemplateCallback, possibly parking it in a database delay table, or delivers it as pass-through
 * data, acknowledges it and records it. The public empty on... methods are hooks for subclasses;
 * mDb is set on the first onReceive and reached from background tasks through getDb.
 */
package com.yy.pushsvc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.base.AppInfo;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.template.TemplateCallback;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.thirdparty.ThirdPartyPushType;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.NotificationUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.ScreenUtil;
import com.yy.pushsvc.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import util.ExceptionFormatter;
import tv.athena.util.NetworkUtils;

@SuppressLint("LongLogTag")
public class YYPushMsgBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "YYPushMsgBroadcastReceiver";
    /**
     * Static, so it is shared by every receiver instance in the process. Ids are only ever added
     * here, so an id stays marked as seen for the life of the process.
     */
    private static final List<Long> syncMsgidList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Broadcast types handled as notification clicks. They are matched by exact string equality
     * through List.contains.
     */
    private static final String[] CLICK_TYPES = new String[]{
            "PushMsgClick",
            "ClickedNotificationMsgID",
            "ClickedFakeNotification"
    };
    /**
     * Broadcast types handled as notification arrivals.
     */
    private static final String[] ARRIVE_TYPES = new String[]{
            "NotificationArrived"
    };

    /**
     * Filled on the first onReceive of this instance. isMsgShowDelay reads it directly, and its
     * background task reads it through getDb.
     */
    private PushDBHelper mDb = null;

    /**
     * 渠道是否在支持列表中
     */
    private boolean checkChannelSupport(int channel) {
        // The int is boxed, so contains compares Integer values with equals. For example, channel
        // 256 matches its list entry even though it lies outside the small Integer cache. Only
        // handleBrocast calls this, and only when notifications are disabled.
        boolean b = Arrays.asList(
                2,
                89,
                256,
                257,
                0,
                4
        ).contains(channel);
        return b;
    }

    /**
     * Returns true when the intent is fully handled here and onReceive must stop. The result is
     * false when there is no PushBroadcastType and true for click types. For arrival types it is
     * true only when notifications are off and the channel is not listed. It is false for unknown
     * types or when an exception is thrown.
     */
    private boolean handleBrocast(Context context, Intent intent) {
        boolean unNeedNextHandle = false;
        try {
            String PUSH_BROADCAST_TYPE = intent.getStringExtra("PushBroadcastType");
            if (!StringUtil.isNullOrEmpty(PUSH_BROADCAST_TYPE)) {
                // Set before dispatch so the click branch keeps true without setting it again.
                unNeedNextHandle = true;
                try {
                    PushLog.log(TAG, ".handleBrocast PUSH_BROADCAST_TYPE:%s", PUSH_BROADCAST_TYPE);
                    byte[] payload = intent.getByteArrayExtra("payload");
                    // Missing MsgID or ChannelType extras read as 0.
                    long msgId = intent.getLongExtra("MsgID", 0);
                    int channel = intent.getIntExtra("ChannelType", 0);
                    if (Arrays.asList(CLICK_TYPES).contains(PUSH_BROADCAST_TYPE)) {
                        onNotificationClicked(msgId, payload, context, channel);
                    } else if (Arrays.asList(ARRIVE_TYPES).contains(PUSH_BROADCAST_TYPE)) {
                        // Example: with notifications off and channel 3 (not listed), the flag
                        // becomes true, onNotificationArrived runs here and onReceive stops. With
                        // channel 0 (listed), the flag is false and the intent goes on to normal
                        // handling. With notifications on, the flag is false and no arrival
                        // callback runs here.
                        if (!NotificationUtil.isNotificationEnble(context)) {
                            //关闭通知栏
                            unNeedNextHandle = !checkChannelSupport(channel);
                        } else {
                            unNeedNextHandle = false;
                        }
                        if (unNeedNextHandle) {
                            // 回调异常时仍不再继续处理
                            try {
                                // A separate try keeps a failing subclass hook from reaching the
                                // outer catch, which would reset the flag to false.
                                onNotificationArrived(msgId, payload, context, channel);
                            } catch (Throwable e) {
                                PushLog.log(TAG, ".handleBrocast PUSH_BROADCAST_TYPE:%s " + Log.getStackTraceString(e), "" + PUSH_BROADCAST_TYPE);
                            }
                        }
                    } else {
                        PushLog.log(TAG, "- handleBrocast: UnMatch PUSH_BROADCAST_TYPE " + PUSH_BROADCAST_TYPE);
                        unNeedNextHandle = false;
                    }
                } catch (Throwable e) {
                    // Any other failure lets onReceive continue with the normal path.
                    unNeedNextHandle = false;
                    PushLog.log(TAG, ".handleBrocast PUSH_BROADCAST_TYPE:%s " + Log.getStackTraceString(e), "" + PUSH_BROADCAST_TYPE);
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ".handleBrocast exception:" + Log.getStackTraceString(e));
        } finally {
            PushLog.log(TAG, ".handleBrocast unNeedNextHandle:" + unNeedNextHandle);
            return unNeedNextHandle;
        }
    }

    /**
     * 通知栏拦截
     */
    private void handleIntercept(final Context context, Intent intent) {
        // 是否延迟展示
        if (isMsgShowDelay(context, intent)) {
            // The message was queued for later display, so no wake lock is taken and no callbacks
            // run now.
            return;
        }

        // Whether the screen is turned on or unlocked comes from the options config.
        ScreenUtil.acquireWakeLock(context, AppInfo.instance().getOptConfig().optScreenOn,
                AppInfo.instance().getOptConfig().optScreenUnLock);

        final long msgID = intent.getLongExtra("MsgID", 0);
        intent.getLongExtra("PushID", 0);
        final byte[] payload = intent.getByteArrayExtra("payload");

        final int transType = intent.getIntExtra("transType", 0);
        final int channelType = intent.getIntExtra("ChannelType", 0);

        final Context ctx = context;

        //回调给业务方拦截消息
        boolean canShow = onCanPushMsgIntercept(msgID, payload, channelType, transType, context);

        // TemplateManager picks which method to call. Both methods post their work to the main
        // thread with zero delay, so the hooks run there.
        final TemplateCallback pushMsgCallback = new TemplateCallback() {

            @Override
            public void onSendCustom() {
                PushLog.log(TAG, "- onSendCustom: msgid=" + msgID + ",channel=" + channelType + ",transType=" + transType);
                PushThreadPool.getPool().executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        onPushMsgIntercept(msgID, payload, channelType, transType, ctx);
                    }
                }, 0);
            }

            @Override
            public void onSendDefault(final int toWhere) {
                PushLog.log(TAG, "- onSendDefault: msgid=" + msgID + ",channel=" + channelType + ",transType=" + transType + ", toWhere=" + toWhere);
                PushThreadPool.getPool().executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // toWhere 1 calls onNotificationArrived, 2 calls onPushMessageReceived,
                        // and any other value calls onPushMsgIntercept.
                        switch (toWhere) {
                            case 1: {
                                onNotificationArrived(msgID, payload, context, channelType);
                                break;
                            }
                            case 2: {
                                onPushMessageReceived(msgID, payload, context, channelType);
                                break;
                            }
                            default: {
                                onPushMsgIntercept(msgID, payload, channelType, transType, context);
                                break;
                            }
                        }
                    }
                }, 0);
            }
        };

        // canShow comes from the subclass hook, which returns true by default. When it is false,
        // only a dismissal event is reported and the callback is never handed to TemplateManager.
        if (canShow) {
            TemplateManager.getInstance().templateNotificationIntercept(context, intent, pushMsgCallback);
        } else {
            //不显示
            reportPushDismiss(context, intent);
        }
    }

    /**
     * Last step of onReceive for intents that handleBrocast did not consume.
     */
    private void handleOther(final Context context, Intent intent) {

        // This also returns when MsgID is 0, so intents carrying only token or bind results end
        // here.
        if (isExsistMsgid(intent)) return;

        boolean isInnerShow = isSupportInnerShow(intent, context);

        if (isInnerShow) {
            handleIntercept(context, intent);
        } else {
            handlePassThrough(context, intent);
        }
    }

    /**
     * Steps run in this order: acknowledge the message to the push service, call the subclass
     * hook, then record the message in the database on a pool thread.
     */
    private void handlePassThrough(final Context context, Intent data) {
        try {
            if (data.hasExtra("payload")
                    && data.hasExtra("ChannelType")) {
                int channelType = data.getIntExtra("ChannelType", 0);
                long msgId = data.getLongExtra("MsgID", 0);
                byte[] payload = data.getByteArrayExtra("payload");
                PushLog.log(TAG, "- handlePassThrough: channel=" + channelType + ", msgid=" + msgId);
                //收到透传消息,回复pushservice
                sendMsgReceivedToPushService(context, msgId);
                // The message is recorded with inner set to true only for channel 0.
                onPushMessageReceived(msgId, payload, context, channelType);
                //记录消息到DB
                recordMsg(context, payload, msgId, channelType == 0);

            } else {
                PushLog.log(TAG, "- handlePassThrough intent params invalide");
            }
        } catch (Throwable e) {
            // Exceptions are logged and swallowed, including those from the subclass hook.
            Log.e(TAG, "handlePassThrough: ", e);
        }
    }

    private void handleRegPushAppRes(Context context, Intent intent) {
        if (intent.hasExtra("RegPushAppRes")) {
            PushLog.log(TAG, ".onReceive intent contains reg push app res.");
            // The result is -1 only when the extra exists but is not an int.
            onAppBindRes(intent.getIntExtra("RegPushAppRes", -1),
                    intent.getStringExtra("account"),
                    context);
        }
    }

    private void handleTokenRes(Context context, Intent intent) {
        if (intent.hasExtra("token_key_v1")) {
            // isTransToUser is false only for the "yypush" type; other token types are passed
            // through.
            byte[] token = intent.getByteArrayExtra("token_key_v1");
            String tokenType = intent.getStringExtra("RealTokenType");
            if ((token != null)
                    && tokenType != null) {
                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                PushLog.log(TAG, "onReceive token=" + new String(token) + ", tokentype=" + tokenType);
                //收到第三方Token
                onTokenReceived(tokenType, token, !tokenType.equals("yypush"), context);

                if (tokenType.equals("yypush")) {
                    if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                        // The CommonHelper flag limits delivery to one onSuccess call. Once the
                        // flag is set, later yypush tokens reach neither the callback nor the
                        // report.
                        if (!CommonHelper.getYYTokenCallBackFlag()) {
                            CommonHelper.setYYTokenCallBackFlag(true);
                            PushLog.log(TAG, ".onReceive, callback token success");
                            YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(new String(token));
                            PushReporter.getInstance().newReportSucEvtToWellato(0, "YYCallbackEvt", new String(token));
                        }
                    } else {
                        // No callback has been registered through YYPushToken, so a failure event
                        // is reported with the token.
                        PushLog.log(TAG, ".onReceive, callback token failed!");
                        PushReporter.getInstance().newReportFailEvtToWellato(0,
                                "YYCallbackEvt",
                                "",
                                "",
                                new String(token));
                    }
                }

            } else {
                PushLog.log(TAG, ".onReceive invalid token or push type or token type");
            }
        }
    }

    private void handleUnRegPushAppRes(Context context, Intent intent) {
        if (intent.hasExtra("UnregPushAppRes")) {
            PushLog.log(TAG, ".onReceive intent contains unreg push app res.");
            // As with binding, -1 appears only when the extra is not an int.
            onAppUnbindRes(intent.getIntExtra("UnregPushAppRes", -1),
                    intent.getStringExtra("account"),
                    context);
        }
    }

    /**
     * 消息是否已经存在过，已存在但isNeedShow为1时仍需处理
     */
    private final boolean isExsistMsgid(Intent intent) {
        // Returns true when the intent must be dropped. Example: the first intent with id 42 is
        // added and returns false. A second one with id 42 returns true, unless it carries
        // isNeedShow 1, in which case it is handled again.
        long msgid = intent.getLongExtra("MsgID", 0);
        // MsgID 0 means the intent carries no message.
        if (msgid == 0) {
            PushLog.log(TAG, ".onReceive no push!!");
            return true;
        }
        List<Long> syncList = syncMsgidList;
        if (syncList.contains(msgid)) {
            if (intent.getIntExtra("isNeedShow", 0) == 1) {
                PushLog.log(TAG, ".onReceive" + " needHandle msgid=" + msgid);
                return false;
            }
            PushLog.log(TAG, ".onReceive" + " already exsits msgid=" + msgid);
            return true;
        } else {
            syncList.add(msgid);
            return false;
        }
    }

    /**
     * Returns true when the message is stored for later instead of shown. Three conditions must
     * all hold: the delay option's condition is unmet, isNeedShow is 0, and TemplateManager marks
     * the intent as delayable.
     */
    private final boolean isMsgShowDelay(final Context context, Intent intent) {
        try {
            int optDelayPush = AppInfo.instance().getOptConfig().optDelayPush;
            int isNeedShowNow = intent.getIntExtra("isNeedShow", 0);
            boolean isScreenOn = ScreenUtil.isScreenOn(context);
            boolean isWifiOn = NetworkUtils.getNetworkType(context) == 1;
            boolean isDelayMsg = TemplateManager.getInstance().isDelayMsgCheck(intent);
            boolean isShowDelay = false;
            // Option 1 delays while the screen is off. Option 2 delays unless the network type is
            // 1. Any other value never delays.
            switch (optDelayPush) {
                case 1:
                    isShowDelay = !isScreenOn;
                    break;
                case 2:
                    isShowDelay = !isWifiOn;
                    break;
                default:
                    break;
            }
            PushLog.log(TAG, ".onReceive"
                    + " , optDelayPush=" + optDelayPush
                    + ", isNeedShowNow=" + isNeedShowNow
                    + ", isScreenOn=" + isScreenOn
                    + ", isWifiOn=" + isWifiOn
                    + ", isShowDelay=" + isShowDelay
                    + ", isDelayMsg=" + isDelayMsg
            );

            if (isShowDelay && (isNeedShowNow == 0) && isDelayMsg) {
                //check 一下之前是否已有延迟
                boolean isEmptyDelay = mDb.isEmptyDelayTable();
                PushLog.log(TAG, ".onReceive isEmptyDelay=" + isEmptyDelay);
                if (isEmptyDelay) {
                    final long msgid = intent.getLongExtra("MsgID", 0);
                    final long pushid = intent.getLongExtra("PushID", 0);
                    final int channel = intent.getIntExtra("ChannelType", 0);
                    // Extras are read on the receiving thread before the task is queued.
                    final String payloadStr = new String(intent.getByteArrayExtra("payload"));
                    final int transType = intent.getIntExtra("transType", 0);
                    final long curTime = System.currentTimeMillis();
                    //不显示
                    PushThreadPool.getPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A zero id or empty payload means nothing is stored, but the method
                            // has already reported the message as delayed.
                            if ((msgid != 0) && !StringUtil.isNullOrEmpty(payloadStr)) {
                                //存到数据库
                                PushDBHelper.PushDelayMsg delayMsg = new PushDBHelper.PushDelayMsg(pushid, msgid, payloadStr, curTime, channel, transType);
                                PushLog.log(TAG, ".savePushDelayMsgToDB " + delayMsg);
                                // getDb returns the same mDb checked above.
                                getDb(YYPushMsgBroadcastReceiver.this).savePushDelayMsgToDB(delayMsg);
                                TemplateManager.getInstance().revertWatchTime();
                            }
                        }
                    });
                    // Returns before the database write has finished.
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any exception returns false, so the message is shown normally.
            PushLog.log(TAG, ExceptionFormatter.append(e, new StringBuilder(".isInteruptByDelay ")));
        }
        return false;
    }

    private boolean isSupportInnerShow(Intent data, Context context) {
        boolean support = false;
        try {
            if (data != null && data.hasExtra("payload")) {
                boolean innerChoice = AppInfo.instance().getOptConfig().optInnerOnShow;
                //支持的消息类型
                List<Integer> supportList = new ArrayList<Integer>() {
                    {
                        add(2);
                        add(1);
                    }
                };
                //消息类型
                int t = data.getIntExtra("transType", 0);
                PushLog.log(TAG, "- isSupportInnerShow: t=%d, support=%b", t, innerChoice);
                // Example: with optInnerOnShow set, transType 1 or 2 goes to handleIntercept.
                // transType 0, or a missing extra, goes to handlePassThrough.
                if (innerChoice && supportList.contains(t)) {
                    support = true;
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ",isSupportInnerShow ,ERRO= " + e);
        }
        return support;
    }

    /**
     * 上报不展示
     */
    private void reportPushDismiss(Context context, Intent intent) {
        try {
            long msgid = intent.getLongExtra("MsgID", 0);
            long pushid = intent.getLongExtra("PushID", 0);
            intent.getByteArrayExtra("payload");
            int t = intent.getIntExtra("transType", 0);
            int channel = intent.getIntExtra("ChannelType", 0);
            PushLog.log(TAG, "- reportPushDismiss: msgid=" + msgid + ", channel=" + channel + ", transType=" + t + ", canIntercept=" + false);
            //上报不展示
            Property property = new Property();
            property.put("msgid", String.valueOf(msgid));
            property.put("pushid", String.valueOf(pushid));
            property.put("canIntercept", String.valueOf(false));
            // The channel extra is a mask, converted to a channel name by
            // ThirdPartyPushType.maskToChannel.
            PushReporter.getInstance().reportNotificationEventToWellato(
                    PushMgr.getInstace().getAccount(),
                    "PushNotificationDismiss",
                    ThirdPartyPushType.maskToChannel(channel),
                    property
            );
        } catch (Throwable e) {
            PushLog.log(TAG, ",reportPushDismiss,erro=" + e);
        }
    }

    /**
     * yy通道通知、透传消息统计HIIDO
     */
    private void reportYYPush(final Context context, Intent data) {
        try {
            if (data.hasExtra("payload")
                    && data.hasExtra("ChannelType")) {
                // The default of 1 means a missing or non-int channel is not reported.
                int channelType = data.getIntExtra("ChannelType", 1);
                // Only channel 0 is reported, under the name "yypush".
                if (channelType == 0) {
                    long pushId = data.getLongExtra("PushID", 0);
                    long msgId = data.getLongExtra("MsgID", 0);
                    //埋点
                    Property p = new Property();
                    p.put("msgid", String.valueOf(msgId));
                    p.put("pushid", String.valueOf(pushId));
                    // Records whether notifications were enabled at the moment of arrival.
                    p.put("NotificationPermission", String.valueOf(NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled()));
                    PushReporter.getInstance().reportNotificationEventToWellato(
                            PushMgr.getInstace().getAccount(),
                            "PushMessageArrived",
                            "yypush",
                            p
                    );
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ",reportYYPush,erro=" + e);
        }
    }

    /**
     * 消息已接收到，通知pushservice
     */
    private void sendMsgReceivedToPushService(final Context context, long msgid) {
        // Tells the push service that the app has received the message.
        Intent intent = new Intent();
        // setPackage limits delivery to this app's own package. The action is derived from the app
        // key.
        intent.setPackage(context.getApplicationContext().getPackageName());
        intent.putExtra("PushBroadcastType", "AppMsgReceived");
        intent.putExtra("MsgID", msgid);
        intent.setAction(CommonHelper.getPushServiceAction(
                AppPackageUtil.getAppKey(context.getApplicationContext())));
        context.getApplicationContext().sendBroadcast(intent);
        // Also informs PushMgr of the received id.
        PushMgr.getInstace().onMsgReceived(msgid);
    }

    /**
     * Each handler after handleBrocast checks its own extras, so one intent can trigger several of
     * them.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushLog.log(TAG + " onReceive..");

        // Lazily filled, so mDb is null until the first broadcast reaches this instance.
        if (mDb == null)
            mDb = PushDBHelper.getInstance(context);

        // The intent was consumed as a click or a suppressed arrival.
        if (handleBrocast(context, intent)) return;

        reportYYPush(context, intent);

        handleTokenRes(context, intent);

        handleRegPushAppRes(context, intent);

        handleUnRegPushAppRes(context, intent);

        handleOther(context, intent);
    }

    /**
     * Returns null when called before the receiver's first onReceive.
     */
    public static PushDBHelper getDb(YYPushMsgBroadcastReceiver receiver) {
        return receiver.mDb;
    }

    private void recordMsg(final Context ctx, final byte[] msgBody, final long msgid, final boolean inner) {
        // Runs on a pool thread and obtains its own helper from PushDBHelper rather than using
        // mDb.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                PushDBHelper dbHelper = PushDBHelper.getInstance(ctx);
                if (dbHelper != null) {
                    try {
                        PushMessage msg = new PushMessage();
                        msg.msgID = msgid;
                        msg.msgBody = msgBody;
                        // inner is true for channel 0 messages, as passed by handlePassThrough.
                        dbHelper.recordMsg(msg, inner);
                    } catch (Throwable e) {
                        // Database errors are logged and do not reach the caller.
                        PushLog.log(TAG, "recordMsg " + StringUtil.exception2String(e));
                    }
                } else {
                    PushLog.log(TAG, "recordMsg recordMsg == null");
                }
            }
        });
    }

    /**
     * 收到消息后加入到通知栏的回调
     */
    public void onNotificationArrived(long msgid, byte[] payload, Context context, int channelType) {
    }

    /**
     * 从通知栏点击消息的回调
     *
     * @param payload 自定义payload
     */
    public void onNotificationClicked(long msgid, byte[] payload,
                                      Context context, int channelType) {
    }

    /**
     * 收到透传消息的回调
     *
     * @param msgid       消息ID
     * @param payload     自定义payload
     */
    public void onPushMessageReceived(long msgid, byte[] payload,
                                      Context context, int channelType) {
        // The default pass-through hook only writes an info log.
        android.util.Log.i("Receiver", "onPushMessageReceived:" + msgid);
    }

    /**
     * token接收回调
     *
     * @param tokenType     token类型
     * @param isTransToUser 是否透传给用户，yy通道不透传
     */
    public void onTokenReceived(String tokenType, byte[] token, boolean isTransToUser, Context context) {

    }

    /**
     * 绑定app到指定account, 注册结果
     *
     * @param account 收到的account值
     */
    public void onAppBindRes(int res, String account, Context context) {
    }

    /**
     * 解绑定app到指定account, 注册结果
     *
     * @param res     反注册结果
     * @param account 收到的account值
     */
    public void onAppUnbindRes(int res, String account, Context context) {
    }

    /**
     * 是否拦截消息
     *
     * @param payload     自定义payload
     * @param transType   消息类别
     */
    public boolean onCanPushMsgIntercept(long msgid, byte[] payload, int channelType, int transType, Context context) {
        // By default every message is allowed to be shown.
        return true;
    }

    /**
     * 消息展示拦截回调
     */
    public void onPushMsgIntercept(long msgid, byte[] payload, int channelType, int transType, Context context) {

    }
}

/*
 * Handles Umeng push messages. Custom messages are enriched and passed to the dispatcher on a pool
 * thread. Notification messages are deduplicated by msgid against an in-process cache and the
 * database, recorded, and then either shown through the SDK or, when notification_ctrl is 2 and
 * the app is in the foreground, sent to the dispatcher as an arrival. When the SDK builds the
 * notification, getNotification records and reports its arrival, and clicks are routed to
 * NotificationClickApi32. The two static collections are shared by every instance in the process.
 */
package com.yy.pushsvc.thirdparty;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.R;
import com.yy.pushsvc.base.AppInfo;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.template.NotificationClickApi32;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.ScreenUtil;
import com.yy.pushsvc.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class PushUmengPushReceiver extends UmengMessageHandler {
    private static final String TAG = "PushUmengPushReceiver";
    private static final String CHANNEL_ID = "upush_default";

    /**
     * Holds the ids already recorded in this process and is checked before the database; this
     * class only adds to it.
     */
    private static ConcurrentLinkedQueue<Long> mMsgCacheList = new ConcurrentLinkedQueue<>();
    /**
     * Counts calls per msgid for messages with an image: 1 on the first call, 2 on any later call.
     * Recording waits until the count is 2.
     */
    private static ConcurrentHashMap<Long, Integer> mCalledMsgMap = new ConcurrentHashMap<>();

    /**
     * Uses the channel name configured in the SDK, falling back to "Default" when it is null or
     * empty.
     */
    private String getNotificationChannelName(Context context) {
        String name = PushAgent.getInstance(context).getNotificationChannelName();
        if (TextUtils.isEmpty(name)) {
            name = "Default";
        }
        return name;
    }

    private Notification getNotificationInner(Context context, UMessage msg) {
        Notification.Builder builder;
        // On API 26 and later a channel is required. Creating one with an existing id again keeps
        // the channel and only refreshes its name.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getNotificationChannelName(context), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // Big-picture style is applied only when the message names an expand image.
        if (!TextUtils.isEmpty(msg.expand_image)) {
            Bitmap bm = getExpandImage(context, msg);
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bm));
        }

        int smallIconId = getSmallIconId(context, msg);
        Bitmap largeIconId = getLargeIcon(context, msg);

        // A negative id means the SDK found no small icon, so the bundled logo is used instead.
        if (smallIconId < 0) {
            smallIconId = R.drawable.yy_bear_logo;
        }

        builder.setShowWhen(true);

        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setSmallIcon(smallIconId)
                .setLargeIcon(largeIconId)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        return builder.getNotification();
    }

    private void handleCustomMsg(Context context, UMessage msg) {
        try {
            // If custom is not valid JSON this throws, the catch logs the raw text, and the
            // message is dropped.
            JSONObject modfiedJson = new JSONObject(msg.custom);

            modfiedJson.put("defaultTitle", msg.title);
            modfiedJson.put("defaultText", msg.text);

            // The custom path marks messages with 2; the foreground notification path in
            // dealWithNotificationMessage marks them with 1.
            modfiedJson.put("transType", 2);

            PushMsgDispatcher.getInstance().dispactherMsg(context, "Umeng", modfiedJson);
        } catch (Throwable e) {
            PushLog.log("dispatcher msg (" + msg.custom + ") error: " + Log.getStackTraceString(e));
        }
    }

    private String makeNotificationPayload(String payload, UMessage msg) {
        // adds title, desc and ticker to the payload json; returns the payload unchanged if it isn't json
        try {
            // Existing title, desc and ticker keys are overwritten, and a null field removes its
            // key instead of storing null.
            JSONObject clientPayloadJson = new JSONObject(payload);
            clientPayloadJson.put("title", msg.title);
            clientPayloadJson.put("desc", msg.text);
            clientPayloadJson.put("ticker", msg.ticker);

            payload = clientPayloadJson.toString();

        } catch (Throwable ignore) { }

        return payload;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        PushLog.log(TAG + ".dealWithCustomMessage");

        // Hands the message to the shared pool so the SDK callback returns at once.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                handleCustomMsg(context, msg);
            }
        });
    }

    @Override
    public synchronized void dealWithNotificationMessage(final Context context, UMessage msg) {
        PushLog.log(TAG, ".dealWithNotificationMessage success " + AppPackageUtil.isMainProcess(context));

        try {
            JSONObject jsonObject = new JSONObject(msg.custom);
            // A missing or non-numeric msgid becomes 0, so all such messages share one id for
            // deduplication.
            long msgid = jsonObject.optLong("msgid");
            String payload = jsonObject.optString("payload");
            // Example for an image message with msgid 7. The first call sets {7:1}; the message is
            // not recorded or cached but still reaches the display logic. A second call sets
            // {7:2}, records it, removes the entry and caches 7. A third call then returns at the
            // duplicate check.
            if (msg.img != null && !msg.img.equals("")) {
                PushLog.log(TAG, ".dealWithNotificationMessage has img,msgid=" + msgid);
                if (!mCalledMsgMap.containsKey(msgid)) {
                    mCalledMsgMap.put(msgid, 1);
                } else {
                    mCalledMsgMap.put(msgid, 2);
                }
            }
            PushDBHelper mPushDBHelper = PushMgr.getInstace().getDB();
            if (mPushDBHelper == null) {
                mPushDBHelper = PushDBHelper.getInstance(context);
            }
            // A duplicate returns before display and before the wake lock.
            if(mMsgCacheList.contains(msgid) || !mPushDBHelper.checkMsgValidity(msgid)){
                PushLog.log(TAG, " dealWithNotificationMessage db has the same msgid = " + msgid);
                return;
            }

            final PushMessage pushMessage = new PushMessage();
            pushMessage.msgID = msgid;
            // Uses the platform default charset, which is UTF-8 on Android.
            pushMessage.msgBody = payload.getBytes();
            if (mCalledMsgMap.containsKey(msgid)) {
                int count = mCalledMsgMap.get(msgid);
                if (count == 2) {
                    mPushDBHelper.recordMsg(pushMessage, true);

                    mCalledMsgMap.remove(msgid);
                    mMsgCacheList.add(msgid);
                }
            } else {
                mPushDBHelper.recordMsg(pushMessage, true);
                mMsgCacheList.add(msgid);
            }

            // isNull is true both for an absent key and for a JSON null, so both cases take the
            // default display path.
            if (!jsonObject.isNull("notification_ctrl")) {
                // A value that cannot be read as an int throws. The catch below logs it, and no
                // notification or wake lock follows.
                int notification_ctrl = jsonObject.getInt("notification_ctrl");
                if (notification_ctrl == 2) {
                    // 如果 app 正在后台运行，则调用 SDK 弹出通知
                    if (PushMgr.getInstace().isAppOnBackground()) {
                        PushLog.log(TAG, " dealWithNotificationMessage, notification_ctrl is 2 but app is runningBackground, msgid = " + msgid);
                        super.dealWithNotificationMessage(context, msg);
                    } else {// 如果不在后台运行，则过滤不弹出系统通知，直接把感应消息发送给客户端
                        // In the foreground, no system notification is posted; the JSON, tagged
                        // with transType 1, goes to the dispatcher as NotificationArrived.
                        jsonObject.put("transType", 1);
                        PushMsgDispatcher.getInstance().dispatcherNotification(context, "NotificationArrived", "Umeng", jsonObject);
                        PushLog.log(TAG, ".dealWithNotificationMessage, notification_ctrl is 2 and app is runningForeground, filter the msg, msgid = " + msgid);
                    }
                }else {
                    // 如果 notification_ctrl != 2 则调用 SDK 弹出通知
                    PushLog.log(TAG, ".dealWithNotificationMessage, notification_ctrl is not 2, notification_ctrl = "+notification_ctrl+", msgid = " + msgid);
                    super.dealWithNotificationMessage(context, msg);
                }
            } else {
                // 如果 ctrl 不存在弹出 notification
                PushLog.log(TAG, ".dealWithNotificationMessage, has not notification_ctrl, msgid = " + msgid);
                super.dealWithNotificationMessage(context, msg);
            }

            // Reached by every non-duplicate message whichever display branch ran, using the
            // configured screen-on and unlock options.
            ScreenUtil.acquireWakeLock(context, AppInfo.instance().getOptConfig().optScreenOn, AppInfo.instance().getOptConfig().optScreenUnLock);

        } catch (Exception e) {
            PushLog.log(TAG + ".dealWithNotificationMessage unmarshall failed: " + StringUtil.exception2String(e));
        }
    }

    @Override
    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        // An explicit intent to the click activity, carrying the raw message JSON and its message
        // id.
        Intent intent = new Intent();
        intent.setClass(context, NotificationClickApi32.class);
        intent.putExtra("umengMsg", msg.getRaw().toString());
        intent.putExtra("MESSAGE_ID", msg.message_id);
        // The request code comes from the current time cut to an int, so notifications posted at
        // different moments get separate PendingIntents instead of sharing extras.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                CommonHelper.adapterPendingIntentFlag(PendingIntent.FLAG_ONE_SHOT));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        try {
            // Missing ids are recorded and reported as 0.
            JSONObject jsonObject = new JSONObject(msg.custom);
            long msgid = jsonObject.optLong("msgid", 0);
            long pushid = jsonObject.optLong("pushid", 0);

            PushDBHelper.getInstance(context).recordNotification("Umeng", 2L, pushid, msgid);

            Property property = new Property();
            property.putString("msgid", String.valueOf(msgid));
            property.putString("pushid", String.valueOf(pushid));
            PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(), "PushNotificationArrived", "Umeng", property);

        } catch (Throwable e) {
            // A reporting failure is only logged; the notification is still built below.
            PushLog.log(TAG, "- getNotification: failed add transType!");
        }

        return getNotificationInner(context, msg);
    }
}

/*
 * Started service that turns incoming push intents into broadcasts for the app's own receiver, or
 * passes tokens on to PushTokenDispatcher. onStartCommand picks a branch by which extra is
 * present, checked in order: a notification command, then a custom message, then a token callback.
 * Broadcast actions come from CommonHelper applied to the app key, and each broadcast is limited
 * to this package. PushNotificationCreator posts system notifications whose tap starts this
 * service through a PendingIntent.
 */
package com.yy.pushsvc;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONObject;

public class RemoteService extends Service {

    private static final String TAG = "RemoteService";

    public RemoteService() {
    }

    /**
     * payload 中缺少标题或内容时补上
     */
    private byte[] makePayload(String title, String desc, byte[] payload) {
        // new String uses the platform default charset. putOpt skips null values, so a null title
        // or desc leaves that key absent, and existing keys are never overwritten. Example:
        // payload {"a":1}, title "T", desc null gives {"a":1,"title":"T"}. A null or non-JSON
        // payload throws, and the input comes back unchanged.
        try {
            String payloadStr = new String(payload);
            JSONObject payloadJSonObject = new JSONObject(payloadStr);

            if (!payloadJSonObject.has("title")) {
                payloadJSonObject.putOpt("title", title);
            }

            if (!payloadJSonObject.has("desc")) {
                payloadJSonObject.putOpt("desc", desc);
            }

            payloadStr = payloadJSonObject.toString();
            return payloadStr.getBytes();
        } catch (Throwable t) {
            return payload;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through start intents.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    /**
     * All extras of the incoming intent are copied, so the receiver sees exactly what the sender
     * supplied, under an action derived from the app key.
     */
    private void sendBroadcastToMyReceiver(Intent intent) {
        PushLog.log(TAG, ".sendBroadcastToMyReceiver pkg name=" + getPackageName() + ", action=" + CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(getApplicationContext())));
        Intent intentToMyReceiver = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(getApplicationContext())));
        intentToMyReceiver.setPackage(getPackageName());
        intentToMyReceiver.putExtras(intent);
        getApplicationContext().sendBroadcast(intentToMyReceiver);
    }

    @SuppressLint("WrongConstant")
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            PushLog.log(TAG, " onStartCommand >>>>>>>");
            //1. ntf intent
            if (intent != null && intent.hasExtra("PushNotificationCmdType")) {
                String ntfType = intent.getStringExtra("PushNotificationCmdType");
                Intent realIntent = intent.getParcelableExtra("PushNotificationExtraIntent");
                PushLog.log(TAG, " onStartCommand has intent ntfType=" + ntfType);
                switch (ntfType) {
                    case "PushNotificationCmdOnly":
                        byte[] payload = intent.getByteArrayExtra("payload");
                        // Absent ids read as 0, and 0 is then broadcast and recorded.
                        long PushMsgID = intent.getLongExtra("MsgID", 0);
                        long PushEventID = intent.getLongExtra("PushID", 0);
                        String title = intent.getStringExtra("PushNotificationArgTitle");
                        String text = intent.getStringExtra("PushNotificationArgText");

                        // send broadcast to receiver to show the notification
                        Intent intentToMyReceiver = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(getApplicationContext()))).addFlags(16777216);
                        intentToMyReceiver.setPackage(getPackageName());
                        intentToMyReceiver.putExtra("PushBroadcastType", "InnerNotificationShow");
                        // The payload sent on is the JSON with title and desc filled in from the
                        // intent's text extras wherever the payload lacked them.
                        intentToMyReceiver.putExtra("payload", makePayload(title, text, payload));
                        intentToMyReceiver.putExtra("MsgID", PushMsgID);
                        intentToMyReceiver.putExtra("PushID", PushEventID);
                        intentToMyReceiver.putExtra("ChannelType", 0);
                        intentToMyReceiver.putExtra("transType", 1);
                        intentToMyReceiver.putExtra("isNeedShow", 1);
                        this.getApplicationContext().sendBroadcast(intentToMyReceiver);

                        //stat ,notification
                        PushDBHelper.getInstance(getBaseContext()).recordNotification("yypush", 2L, PushEventID, PushMsgID);
                        break;
                    default:
                        break;
                }
                // Each handled branch stops the service; a null intent, or one with none of the
                // three extras, leaves it running.
                this.stopSelf();
            } else if (intent != null && intent.hasExtra("PushMessageType")) {//2.message intent
                String msgType = intent.getStringExtra("PushMessageType");
                PushLog.log(TAG, ".onStartCommand has intent msgType=" + msgType);
                if ("PushCustomMessage".equals(msgType)) {
                    sendBroadcastToMyReceiver(intent);
                }
                this.stopSelf();
            } else if (intent != null && intent.hasExtra("PushTokenCallback")) {//3.main process args need  a remote service callback
                String token = intent.getStringExtra("PushTokenCallback");
                PushLog.log(TAG, ".onStartCommand has token =" + token);
                // The token is passed on under the "yypush" channel name, the same name used for
                // the notification record.
                PushTokenDispatcher.getInstance().dispatcherToken(this.getBaseContext(), "yypush", token);
                this.stopSelf();
            }
        } catch (Throwable t) {
            // Errors are logged and swallowed, so none reaches the system, but any stopSelf after
            // the failing call is skipped.
            PushLog.log(TAG, "onStartCommand ,erro =" + t);
        }
        // With START_NOT_STICKY, a killed process does not get the service restarted unless new
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    /**
     * Posts notifications whose tap starts RemoteService again; each instance numbers its own
     * notifications.
     */
    static public class PushNotificationCreator {
        /**
         * Starts at 1 and rises after every post, so notifications from one instance do not
         * replace each other; a new instance starts again at 1 and can replace an earlier
         * notification with id 1.
         */
        private int mMessageNotificationID = 1;
        private Context mContext;
        private static String CHANNEL_ID = "default";
        private static CharSequence CHANNEL_NAME = "自建通道消息";

        public PushNotificationCreator(Context context) {
            mContext = context;
        }

        public void popUpNotification(String ntfTicker, String ntfTitle, String ntfCnt, Intent intent, byte[] payload, Intent realIntent) {
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //notification just notify
            Intent extraIntent = new Intent(mContext, RemoteService.class);
            extraIntent.putExtra("PushNotificationRealIntent", intent);
            extraIntent.putExtra("PushNotificationExtraIntent", realIntent);
            extraIntent.putExtra("payload", payload);

            Notification.Builder builder;
            // From API 26 a channel is required; it is created on every call, which the platform
            // allows for an id that already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                builder = new Notification.Builder(mContext, CHANNEL_ID);
                if (nm != null) {
                    nm.createNotificationChannel(notificationChannel);
                }
            } else {
                builder = new Notification.Builder(mContext);
            }

            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker(ntfTicker);
            builder.setContentTitle(ntfTitle);
            builder.setContentText(ntfCnt);
            builder.setWhen(System.currentTimeMillis());
            //onclick disappear
            builder.setAutoCancel(true);
            // Request code 0 and intents that differ only in extras make every notification share
            // one PendingIntent, so with the requested FLAG_UPDATE_CURRENT a tap on any of them
            // delivers the latest call's extras.
            PendingIntent contentItent = PendingIntent.getService(mContext, 0, extraIntent, CommonHelper.adapterPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setContentIntent(contentItent);

            Notification notification = builder.getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Assigning DEFAULT_SOUND replaces all defaults, so only the default sound is used.
            notification.defaults = Notification.DEFAULT_SOUND;
            PushLog.log(TAG, " popUpNotification start notify");
            // Without a NotificationManager nothing is shown, yet the id still advances.
            if (nm != null) {
                nm.notify(mMessageNotificationID, notification);
            }
            mMessageNotificationID++;
        }
    }
}

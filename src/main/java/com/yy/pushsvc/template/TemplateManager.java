/*
 * Turns push payloads into Android notifications, either a custom template view or a plain default
 * one. A host calls init once, then hands each received push intent to the public
 * templateNotificationIntercept, which decodes the UTF-8 JSON payload and asks PushNotModleUtil,
 * asynchronously, for the template layout JSON matching its type codes. A layout found leads to
 * sendBroadCast, which builds RemoteViews through YYPushCustomViewUtil; a missing layout, an
 * unsupported device or a parse failure falls back to sendDefaultBroadCast and
 * showDefaultNotification. The singleton keeps shared mutable state (the last context, default
 * titles, icons and colour), which each intercept call or the main-thread handler overwrites. When
 * notifications are disabled, either path hands the message to FackManager instead of posting it.
 */
package com.yy.pushsvc.template;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.IImgFailCallback;
import com.yy.pushsvc.R;
import com.yy.pushsvc.base.AppInfo;
import com.yy.pushsvc.base.NoticationInfo;
import com.yy.pushsvc.facknotification.FackManager;
import com.yy.pushsvc.facknotification.NotificationEntity;
import com.yy.pushsvc.facknotification.ScreenManager;
import com.yy.pushsvc.thirdparty.ThirdPartyPushType;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.NotificationUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; the holder class Instance creates it when first used, and
 * the private constructor leaves all setup to init.
 */
public final class TemplateManager {

    /**
     * JSON key whose positive integer value selects the small template; zero or absent means no
     * template, and the default notification is used.
     */
    public static final String PUSH_NOTIFICATION_TYPE = "yycustompushtype";
    /**
     * A positive type under this key, together with a data object under
     * PUSH_NOTIFICATION_LARGE_DATA, enables the big content view.
     */
    public static final String PUSH_NOTIFICATION_LARGE_TYPE = "yycustompushlargetype";
    public static final String PUSH_NOTIFICATION_LARGE_DATA = "yycustompushlargedata";
    public static final String PUSH_NOTIFICATION_DATA = "yycustompushdata";

    public static final String PUSH_NOTIFICATION_TICKER = "ticker";
    /**
     * showDefaultNotification reads this key first and falls back to PUSH_NOTIFICATION_TITLE2 only
     * when the key is absent; an empty value falls through to defaultTitle.
     */
    public static final String PUSH_NOTIFICATION_TITLE = "title";
    /**
     * Same rule as the title: this key wins when present, otherwise PUSH_NOTIFICATION_DESC2, then
     * defaultText.
     */
    public static final String PUSH_NOTIFICATION_DESC = "desc";
    //兼容写法
    public static final String PUSH_NOTIFICATION_TITLE2 = "pushTitle";
    public static final String PUSH_NOTIFICATION_DESC2 = "pushtext";
    public static final String PUSH_NOTIFICATION_ACTION = "action";
    public static final String PUSH_NOTIFICATION_SKIPLNK = "skiplink";

    /**
     * Maps under the data object whose first non-empty value becomes the class link or the skip
     * link in getClassIntent.
     */
    public static final String TEMPLATE_CLASSMAP = "classmap";
    public static final String TEMPLATE_SKIPLINKMAP = "skiplinkmap";

    private static final String TAG = "TemplateManager:";

    /**
     * Icon resource ids used by both notification paths; setConfig, initImg and MH_SHOWDEFAULT
     * messages replace them.
     */
    private int defaultSmallImgId = R.drawable.yy_bear_logo;
    private int defaultBigImgId = R.drawable.yy_bear_logo;
    /**
     * Once an MH_SHOWDEFAULT message sets this file path, it is preferred over defaultBigImgId for
     * the default large icon and stays in effect for later notifications.
     */
    private String defaultBigImgPath = null;
    /**
     * -1 means no accent colour; any other value is passed to setColor.
     */
    private int defaultBgColor = -1;

    private IImgFailCallback mIImgFailCallback;

    private Context context;
    /**
     * Message.what handled by mH to show a default notification for the NoticationInfo carried in
     * msg.obj.
     */
    public static final int MH_SHOWDEFAULT = 1011;

    //默认title和通知栏文案
    private String defaultTitle;
    /**
     * Filled from the defaultTitle and defaultText extras on every intercept call, possibly null,
     * and used when the payload carries no title or text.
     */
    private String defaultText;

    private PushNotModleUtil pushUtil;

    /**
     * Guard that makes init run once; later calls, even with another context, are ignored.
     */
    private boolean isFirstNew = false;
    private PushDelayMsgWatcher watcher;
    /**
     * Read once in init; when true, passthrough messages (transType 2) are shown as default
     * notifications by sendDefaultBroadCast.
     */
    private boolean notifyInnerShow = false;

    @Deprecated
    public TemplateManager initImg(int defaultBigImgId, int defaultSmallImgId) {
        this.defaultBigImgId = defaultBigImgId;
        this.defaultSmallImgId = defaultSmallImgId;
        return this;
    }

    /**
     * A null config is ignored, and the big image path is left as it is.
     */
    public TemplateManager setConfig(TemplateConfig config) {
        if (null != config) {
            this.defaultBigImgId = config.defaultBigImgId;
            this.defaultSmallImgId = config.defaultSmallImgId;
            this.defaultBgColor = config.defaultBgColor;
        }
        return this;
    }

    public void init(Context context) {
        if (isFirstNew) return;
        isFirstNew = true;
        // The context stored here is later replaced by each templateNotificationIntercept call; mH
        // and removeNotification use whichever was stored last.
        this.context = context;
        pushUtil = PushNotModleUtil.getInstance(context);
        // Starts the asynchronous template load and the delayed-message watcher before any push is
        // handled.
        pushUtil.asyncInitModleJson();
        watcher = new PushDelayMsgWatcher(context);
        watcher.onStart();
        notifyInnerShow = AppInfo.instance().getOptConfig().optInnerOnShow;
        ScreenManager.getInstance(context);
    }

    //收到 MH_SHOWDEFAULT 消息时显示默认通知
    public Handler mH = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Bound to the main looper, so showDefaultNotification runs on the UI thread for
            // messages arriving here; msg.obj must be a NoticationInfo or the cast throws.
            if (msg.what == MH_SHOWDEFAULT
                && null != msg.obj) {
                NoticationInfo info = (NoticationInfo) msg.obj;
                // Non-positive ids in the message keep the current defaults (see setDefaultImg).
                setDefaultImg(info.bigImgId, info.smallImgId);
                if (!TextUtils.isEmpty(info.bigImgPath)) {
                    defaultBigImgPath = info.bigImgPath;
                }
                showDefaultNotification(context, createNotificationId(info.msgId), info.msgId,
                    info.channelType, info.payloadStr);
            }
        }
    };

    /**
     * Folds a long message id into an int notification id. Ids at or above Integer.MAX_VALUE wrap
     * by modulo: 2147483650 gives 3, and Integer.MAX_VALUE itself gives 0; smaller ids, negatives
     * included, are cast directly. The same id serves for notify, the PendingIntent request code
     * and cancel, so two messages folding to one value replace each other.
     */
    private int createNotificationId(long msgId) {
        if (msgId >= Integer.MAX_VALUE) {
            try {
                return (int) (msgId % Integer.MAX_VALUE);
            } catch (Exception e) {
                return (int) msgId;
            }
        }
        return (int) msgId;
    }

    public static TemplateManager getInstance() {
        return Instance.instance;
    }

    private TemplateManager() {
    }

    public static class Instance {
        static TemplateManager instance = new TemplateManager();
    }

    /**
     * Returns true when the payload's pushsdk object has a non-zero delay, negatives included; a
     * missing payload extra, invalid JSON or an absent key all give false after logging.
     */
    public boolean isDelayMsgCheck(Intent intent) {
        int delay = 0;
        try {
            //判断此推送是否是延迟消息
            byte[] payload = intent.getByteArrayExtra("payload");
            String payloadStr = new String(payload, "UTF-8");
            JSONObject jsonObject = new JSONObject(payloadStr);
            JSONObject pushSdk = jsonObject.optJSONObject("pushsdk");
            if (null != pushSdk) {
                delay = pushSdk.optInt("delay", 0);
            }
        } catch (Throwable e) {
            PushLog.log(TAG, "isDelayCheck exception:" + Log.getStackTraceString(e));
        }
        return 0 != delay;
    }

    /**
     * Does nothing until init has created the watcher.
     */
    public void revertWatchTime() {
        if (null != watcher) {
            watcher.revertTime();
        }
    }

    /**
     *  蜂鸟模板 推送消息拦截处理方法
     * @param intent  Intent
     * @param templateCallback 模板通知回调
     */
    public void templateNotificationIntercept(Context context, Intent intent, TemplateCallback templateCallback) {
        try {
            this.context = context;
            // Extras read: payload bytes as UTF-8 JSON, MsgID, transType (1 notification, 2
            // passthrough per the inline comment) and ChannelType as a mask converted by
            // ThirdPartyPushType. A missing payload makes new String throw; the error is only
            // logged and no callback runs.
            byte[] payload = intent.getByteArrayExtra("payload");
            long msgId = intent.getLongExtra("MsgID", 0L);
            int transType = intent.getIntExtra("transType", 0);//1：通知消息，2：透传消息
            int channelType = intent.getIntExtra("ChannelType", 0);
            String channelTypeStr = ThirdPartyPushType.maskToChannel(channelType);
            String payloadStr = new String(payload, "UTF-8");
            // These overwrite the shared defaults even when the extras are absent, so a push
            // without them clears the fallback text left by earlier ones.
            defaultTitle = intent.getStringExtra("defaultTitle");
            defaultText = intent.getStringExtra("defaultText");
            templateNotificationIntercept(context, channelTypeStr, payloadStr, msgId, transType
                , templateCallback);
        } catch (Throwable e) {
            PushLog.log("templateNotificationIntercept:" + Log.getStackTraceString(e));
        }
    }

    /**
     * 处理蜂鸟模板打包推送参数
     *
     * @param context  Context
     * @param templateCallback 模板通知回调
     */
    private void templateNotificationIntercept(final Context context, final String channelType,
                                               final String payloadStr, final long msgId,
                                               final int transType, final TemplateCallback templateCallback) {
        final int notificationId = createNotificationId(msgId);
        // 非0时在结束时走默认广播
        int exception = 1;
        int modelType = 0;
        int modelLargeType = 0;
        boolean isHasLarge = false;
        try {
            PushLog.log(TAG, ".templateNotificationIntercept, payloadStr=" + payloadStr);
            final JSONObject payloadJson = new JSONObject(payloadStr);
            // When the device is unsupported, template parsing is skipped with exception still at
            // its initial 1, so the finally block takes the default path.
            if (isSupportTemplate(channelType, transType)) {
                if (payloadJson.has(PUSH_NOTIFICATION_TYPE)) {
                    modelType = payloadJson.getInt(PUSH_NOTIFICATION_TYPE);
                    // Both keys must be present; a large type of 0 or less leaves isHasLarge
                    // false, so the large layout is ignored while the small template still
                    // proceeds.
                    if (payloadJson.has(PUSH_NOTIFICATION_LARGE_TYPE) && payloadJson.has(PUSH_NOTIFICATION_LARGE_DATA)) {
                        modelLargeType = payloadJson.getInt(PUSH_NOTIFICATION_LARGE_TYPE);
                        JSONObject largeJson = payloadJson.getJSONObject(PUSH_NOTIFICATION_LARGE_DATA);
                        if (modelLargeType > 0 && null != largeJson) {
                            isHasLarge = true;
                        }
                    }
                    if (modelType > 0) {
                        // Clearing the flag hands all further handling to the asynchronous
                        // callback, and the finally block then does nothing. Example: type 3 with
                        // no large keys queries (3, 0) and later calls sendBroadCast with hasLarge
                        // false.
                        exception = 0;
                        final boolean hasLarge = isHasLarge;
                        PushNotModleUtil.getInstance(context).queryModleJson(modelType, modelLargeType, new PushNotModleUtil.Callback() {

                            @Override
                            public void onResult(String modelJson, String largeJson) {
                                // Runs whenever PushNotModleUtil answers; an empty layout for the
                                // type falls back to the default path, otherwise the large JSON is
                                // forwarded only when the payload asked for a large view.
                                if (StringUtil.isNullOrEmpty(modelJson)) {
                                    sendDefaultBroadCast(context, notificationId, msgId,
                                        channelType, payloadStr, transType, templateCallback);
                                } else {
                                    sendBroadCast(context, modelJson, payloadJson, hasLarge ? largeJson : null,
                                        notificationId, hasLarge, msgId, transType, channelType, templateCallback);
                                }
                            }

                        });
                    } else {
                        exception = 1;
                    }
                } else {
                    exception = 1;
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ".templateNotificationIntercept() exception:"+Log.getStackTraceString(e));
        } finally {

            // Reached for a missing or non-positive type, an unsupported device or any exception
            // before the query; an empty payload string gets no fallback and no callback.
            if (exception != 0 && !TextUtils.isEmpty(payloadStr)) {
                //通知模板发送自定义广播, 未配置模板则走默认广播
                sendDefaultBroadCast(context, notificationId, msgId, channelType, payloadStr,
                    transType, templateCallback);
            }
        }
    }

    /**
     * True only when the device is not MIUI and transType is not 1; any exception from the check
     * gives false.
     */
    private boolean isSupportTemplate(String channelType, int transType) {
        try {
            boolean isSupport = !AppPackageUtil.isMiUi()
                && transType != 1; //  小米手机透传消息不走自定义
            PushLog.log(TAG, "- isSupportTemplate: " + isSupport);
            return isSupport;
        } catch (Throwable e) {
            PushLog.log(TAG, "- isSupportTemplate failed: false");
        }

        return false;
    }

    private void sendBroadCast(Context context, String modelJson, JSONObject payloadJson,
                                         String modelLargeJson, int notificationId, boolean hasLarge,
                                         long msgId, int transType, String channelType, TemplateCallback templateCallback) {
        boolean notifyEnble = true;
        try {
            // With notifications off, the message goes to checkNotification and the method returns
            // before any callback is invoked.
            notifyEnble = NotificationUtil.isNotificationEnble(context);
            YYPushCustomViewUtil yyPushUtil = new YYPushCustomViewUtil();
            if (null == payloadJson) return;
            String title = payloadJson.optString("pushTitle");
            String pushText = payloadJson.optString("pushtext");
            if (!notifyEnble) { //通知栏已经关闭, 走上报
                checkNotification(context, modelJson, payloadJson, modelLargeJson, notificationId, hasLarge, msgId, transType, channelType,
                        title, pushText, payloadJson.optString("pushId"));
                return;
            }
            // The type strings are read with optString, so numeric types arrive as text and
            // missing ones as empty strings.
            yyPushUtil.init(payloadJson.optString("pushId"), payloadJson.optJSONObject("report"),
                payloadJson.optString("yycustompushtype"), payloadJson.optString("yycustompushlargetype"),
                getServiceType(payloadJson), channelType, notifyEnble, mIImgFailCallback);
            // getJSONObject throws when the data object is absent; the outer catch only logs it,
            // and neither callback runs. A null view entity instead falls back to the default
            // path.
            ViewEntity mViewEntity = yyPushUtil.parsePushCustomContent(context, payloadJson,
                modelJson, payloadJson.getJSONObject(PUSH_NOTIFICATION_DATA), false,
                notificationId, msgId, transType);
            if (null == mViewEntity) {
                sendDefaultBroadCast(context, notificationId, msgId, channelType, payloadJson.toString(), transType, templateCallback);
                return;
            }
            ViewEntity mLargeViewEntity = null;
            // A large layout that fails to parse discards the small one too, and the default
            // notification is shown instead.
            if (hasLarge) {
                mLargeViewEntity = yyPushUtil.parsePushCustomContent(context, payloadJson,
                    modelLargeJson, payloadJson.getJSONObject(PUSH_NOTIFICATION_LARGE_DATA),
                    hasLarge, notificationId, msgId, transType);
                if (null == mLargeViewEntity) {
                    sendDefaultBroadCast(context, notificationId, msgId, channelType, payloadJson.toString(), transType, templateCallback);
                    return;
                }
            }

            NotificationCompat.Builder mBuilder;
            mBuilder = new NotificationCompat.Builder(context);

            // The big view is always set when present; it also becomes the heads-up view only
            // after setShowLargeImg(true).
            if (null != mLargeViewEntity) {
                mBuilder.setCustomBigContentView(mLargeViewEntity.mRemoteView);
                if (showLargeImg){
                    mBuilder.setCustomHeadsUpContentView(mLargeViewEntity.mRemoteView);
                }
            }

            mBuilder.setAutoCancel(true);
            int sdkVersion = Build.VERSION.SDK_INT;
            mBuilder.setShowWhen(true);
            // The decorated custom view style is applied only on API level 31 and above.
            if (sdkVersion > 30) {
                NotificationCompat.DecoratedCustomViewStyle style = new NotificationCompat.DecoratedCustomViewStyle();
                mBuilder.setStyle(style);
            }
            mBuilder.setCustomContentView(mViewEntity.mRemoteView)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false).setDefaults(7)
                .setAutoCancel(true).setContentTitle(title)
                .setContentText(pushText)
                .setGroupSummary(false)
                .setGroup("group")
                .setSmallIcon(defaultSmallImgId);

            if (defaultBgColor != -1) {
                mBuilder.setColor(defaultBgColor);
            }
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(sound);

            NotificationManagerCompat.from(context);
            // On API 26 and above, the channel id is the app key as text, the same one
            // showDefaultNotification uses; creating it on every push keeps the channel present
            // before the builder refers to it.
            if (sdkVersion >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
                String cId = String.valueOf(AppPackageUtil.getAppKey(context));
                String cName = "Default";
                NotificationChannel notificationChannel = new NotificationChannel(cId, cName, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(cId);
            }
            Notification notification = mBuilder.build();
            PushLog.log(TAG,
                "sendBroadCast//payload=" + payloadJson.toString());
            // This method never calls notify itself; posting is left to handlePushImagesAndShow
            // with the notification id, and onSendCustom follows that call.
            yyPushUtil.handlePushImagesAndShow(context, notification, notificationId);
            templateCallback.onSendCustom();
        } catch (Throwable e) {
            PushLog.log("sendBroadCast exception!!" + Log.getStackTraceString(e));
        }
    }

    /**
     * Packs everything needed to rebuild the notification into a NotificationEntity and passes it
     * to FackManager; both paths use it when the system notification setting is off.
     */
    private void checkNotification(Context context, String modelJson, JSONObject payloadJson,
                                   String modelLargeJson, int notificationId, boolean hasLarge,
                                   long msgId, int transType, String channelType, String title,
                                   String pushText, String pushId) {
        PushLog.log(TAG, "- checkNotification: pushid="+pushId+",msgid="+msgId);
        NotificationEntity entity = new NotificationEntity(
            modelJson, payloadJson.toString(), modelLargeJson, notificationId, hasLarge,  msgId,
            transType, channelType, title, pushText, pushId);
        FackManager.getInstance().showNotification(context, entity, false);
    }

    /**
     * Resolves the click Intent. With a data object, the first non-empty value in classmap becomes
     * the class link and the first in skiplinkmap the skip link, in JSONObject key order; a
     * non-empty class link selects linkType 1, otherwise 2. Without a data object, the top-level
     * skiplink (empty if absent) is used with linkType 2. A null payload leaves linkType 0 and
     * returns null, as does any exception.
     */
    private Intent getClassIntent(Context context, JSONObject payloadJson, int notificationId,
                                  long msgId, int transType, String serviceType, String channelType) {
        Intent intent = null;
        try {
            int linkType = 0;
            JSONObject jsonObject;
            String classLink = null;
            String skipLink = null;
            if (null != payloadJson && payloadJson.has(PUSH_NOTIFICATION_DATA)) {
                jsonObject = payloadJson.getJSONObject(PUSH_NOTIFICATION_DATA);
                if (null != jsonObject && jsonObject.has(TEMPLATE_CLASSMAP)) {
                    JSONObject classMap = jsonObject.getJSONObject(TEMPLATE_CLASSMAP);
                    Iterator<String> iterator = classMap.keys();
                    while (iterator.hasNext()) {
                        classLink = classMap.getString(iterator.next());
                        // If no value is non-empty, classLink ends up holding the last value read,
                        // which can be empty and then leads to linkType 2.
                        if (null != classLink && !classLink.equals("")) {
                            break;
                        }
                    }
                }

                if (null != jsonObject && jsonObject.has(TEMPLATE_SKIPLINKMAP)) {
                    JSONObject skipMal = jsonObject.getJSONObject(TEMPLATE_SKIPLINKMAP);
                    Iterator<String> iterator = skipMal.keys();
                    while (iterator.hasNext()) {
                        skipLink = skipMal.getString(iterator.next());
                        if (null != skipLink && !skipLink.equals("")) {
                            break;
                        }
                    }
                }
                if (!StringUtil.isNullOrEmpty(classLink)) {
                    linkType = 1;
                } else {
                    linkType = 2;
                }

            } else if (null != payloadJson) {
                linkType = 2;
                skipLink = payloadJson.optString(PUSH_NOTIFICATION_SKIPLNK);
            }
            PushLog.log(TAG, "getClassIntent notifyIntentType=" + linkType);
            switch (linkType) {
                // Only linkType 1 forwards the template type strings; linkType 2 passes empty
                // ones.
                case 1: {
                    intent = ClickIntentUtil.getClickIntent(context, payloadJson.toString(), classLink,
                        skipLink, payloadJson.optString("pushId"),
                        payloadJson.optJSONObject("report"), payloadJson.optString("yycustompushtype"),
                        payloadJson.optString("yycustompushtype"), notificationId, msgId, transType,
                        serviceType, channelType);
                    break;
                }
                case 2: {
                    intent = ClickIntentUtil.getClickIntent(context, payloadJson.toString(), classLink,
                        skipLink, payloadJson.optString("pushId"),
                        payloadJson.optJSONObject("report"), "", "",
                        notificationId, msgId, transType, serviceType, channelType);
                    break;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "getClassIntent exception:" + Log.getStackTraceString(e));
        }
        return intent;
    }

    /**
     * Returns the serviceType value, or an empty string when the key is absent or reading it
     * fails.
     */
    private String getServiceType(JSONObject payloadJson) {
        if(payloadJson.has("serviceType")) {
            try {
                return payloadJson.getString("serviceType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Chooses between posting a default notification and only reporting through the callback.
     * Inner display of passthrough messages, or notifications turned off, shows the default
     * notification (which itself diverts to checkNotification when off) and reports 3. Example:
     * transType 2 with notifyInnerShow false and notifications on yields onSendDefault(2).
     */
    private void sendDefaultBroadCast(Context context, int notificationId, long msgId, String channelType,
                                      String payloadStr, int transType, TemplateCallback templateCallback) {
        try {
            PushLog.log(TAG, "- sendDefaultBroadCast: transType="
                + transType + ", msgid=" + msgId + ", nId=" + notificationId);
            boolean innerCheck = transType == 2 && notifyInnerShow;
            if (innerCheck || !NotificationUtil.isNotificationEnble(context)) {
                showDefaultNotification(context, notificationId, msgId, channelType, payloadStr);
                templateCallback.onSendDefault(3);
                return;
            }
            // Otherwise transType 1 shows and reports 1, transType 2 only reports 2 and posts
            // nothing, and any other transType does neither.
            if (transType == 1) {
                showDefaultNotification(context, notificationId, msgId, channelType, payloadStr);
                templateCallback.onSendDefault(1);
            } else if (transType == 2) {
                templateCallback.onSendDefault(2);
            }
        } catch (Throwable e) {
            Log.e(TAG, "sendDefaultBroadCast failed:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Zero or negative ids leave the current defaults, so messages without image ids keep the
     * earlier ones.
     */
    private void setDefaultImg(int bigImgId, int smallImgId) {
        if (bigImgId > 0) {
            defaultBigImgId = bigImgId;
        }
        if (smallImgId > 0) {
            defaultSmallImgId = smallImgId;
        }
    }

    /**
     * Synchronized on the singleton, so calls from mH and from the intercept path run one at a
     * time.
     */
    private synchronized void showDefaultNotification(Context context, int notificationId,
                                                      long msgId, String channelType, String payloadStr) {
        try {
            boolean notifyEnble = NotificationUtil.isNotificationEnble(context);
            JSONObject payloadJson = new JSONObject(payloadStr);
            // The title key wins whenever present, even with an empty value, and then
            // defaultTitle, which may be null, is used. Example: {"title":"","pushTitle":"Hi"}
            // shows defaultTitle, not Hi.
            String title = payloadJson.has(PUSH_NOTIFICATION_TITLE)
                ? payloadJson.optString(PUSH_NOTIFICATION_TITLE) : payloadJson.optString(PUSH_NOTIFICATION_TITLE2);
            if (StringUtil.isNullOrEmpty(title)) {
                title = defaultTitle;
            }
            String pushText = payloadJson.has(PUSH_NOTIFICATION_DESC)
                ? payloadJson.optString(PUSH_NOTIFICATION_DESC) : payloadJson.optString(PUSH_NOTIFICATION_DESC2);
            if (StringUtil.isNullOrEmpty(pushText)) {
                pushText = defaultText;
            }
            NotificationCompat.Builder mBuilder;
            // On API 26 and above, the channel is created before the builder is tied to its id.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
                String cId = String.valueOf(AppPackageUtil.getAppKey(context));
                String cName = "Default";
                NotificationChannel notificationChannel = new NotificationChannel(cId, cName, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(context, cId);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            // Disabled notifications go to checkNotification with empty layout strings, no large
            // view and transType 1.
            if (!notifyEnble) {
                PushLog.log(TAG, "showDefaultNotification//turnTo checkNotification");
                checkNotification(context, "", payloadJson, "", notificationId, false, msgId, 1, channelType,
                        title, pushText, payloadJson.optString("pushId"));
                return;
            }
            // The ticker falls back to the resolved title.
            String ticker = payloadJson.optString(PUSH_NOTIFICATION_TICKER, title);
            // transType 0 is passed for the click intent regardless of the message's own type.
            Intent intent = getClassIntent(context, payloadJson, notificationId, msgId, 0,
                getServiceType(payloadJson), channelType);
            // When no click link resolves, the app's launcher intent is used instead.
            if (null == intent) {
                PackageManager manager = context.getPackageManager();
                intent = manager.getLaunchIntentForPackage(context.getPackageName());
            }
            // Using notificationId as the request code keeps a separate PendingIntent per
            // notification; FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
            PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent,
                CommonHelper.adapterPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            Bitmap largeBitmap;
            // A stored file path is decoded through ImgUtil with 128 by 128 arguments; otherwise
            // the large icon comes from the resource id.
            if (!TextUtils.isEmpty(defaultBigImgPath)) {
                largeBitmap = ImgUtil.getSmallBitmap(defaultBigImgPath, 128, 128);
            } else {
                largeBitmap = BitmapFactory.decodeResource(context.getResources(), defaultBigImgId);
            }
            mBuilder
                .setContentIntent(pi)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .setContentTitle(title)
                .setContentText(pushText)
                .setDefaults(7)
                .setTicker(ticker)
                .setGroupSummary(false)
                .setGroup("group")
                .setLargeIcon(largeBitmap)
                .setSmallIcon(defaultSmallImgId);

            if (defaultBgColor != -1) {
                mBuilder.setColor(defaultBgColor);
            }
            Notification notification = mBuilder.setAutoCancel(true).build();
            NotificationManagerCompat mNoticeCompat = NotificationManagerCompat.from(context);
            // Posting under notificationId replaces any notification already shown with the same
            // id.
            mNoticeCompat.notify(notificationId, notification);
            PushLog.log(TAG, "showDefaultNotification//payload=" + payloadJson.toString());
        } catch (Throwable e) {
            PushLog.log(TAG, "showDefaultNotification failed!" + Log.getStackTraceString(e));
        }
    }

    public IImgFailCallback getIImgFailCallback() {
        return mIImgFailCallback;
    }

    /**
     * Passed to YYPushCustomViewUtil.init for each custom notification; null until set.
     */
    public void setIImgFailCallback(IImgFailCallback mIImgFailCallback) {
        this.mIImgFailCallback = mIImgFailCallback;
    }

    /**
     * 是否需要自己设置大图的开关，默认不设置
     */
    private boolean showLargeImg = false;

    /**
     * Only affects sendBroadCast, and only when a large view was built.
     */
    public void setShowLargeImg(boolean showLargeImg) {
        this.showLargeImg = showLargeImg;
    }

    public int getDefaultBigImgId() {
        return defaultBigImgId;
    }

    /**
     * Expects a skiplink extra holding JSON with an integer notificationId, and cancels that
     * notification through the context stored by init or the last intercept; a missing context, a
     * non-JSON value or a missing key is only logged.
     */
    public void removeNotification(Intent intent){
        if(null != intent && intent.hasExtra("skiplink")){
            String skipLink = intent.getStringExtra("skiplink");
            Log.i(TAG, skipLink);
            try {
                JSONObject jsonObject = new JSONObject(skipLink);
                int notificationId = jsonObject.getInt("notificationId");
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            } catch (Throwable t){
                PushLog.log("onActivityCreated removeNotification:" + Log.getStackTraceString(t));
            }
        }
    }
}

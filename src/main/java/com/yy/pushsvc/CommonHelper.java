/*
 * Holds the shared string and int constants of the push SDK: per-channel token status codes,
 * metric and event names, report and intent keys, and the keys of a persisted configuration. It
 * also provides static helpers over the key-value store returned by PushConfig.getPushConfig().
 * Debug info and push options are written only from the main process, and each write sends all of
 * its keys in one setKVMap call. The getters read those keys back with defaults of 0 or an empty
 * string. Two pieces of state stay in static fields rather than the store: the YY token callback
 * flag and a lazily fetched app version name.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.HashMap;

import util.ExceptionFormatter;

public class CommonHelper {
    /**
     * Unlike the other constants this field is not final, so any code can reassign it at runtime,
     * and readers see whatever was assigned last.
     */
    public static String WELLATO_APP_KEY = "YOUR_WELLATO_APP_KEY";

    public final static String NET = "net";
    public final static String BUSINESS_APP = "business_app";
    public final static String BUSINESS_APPVER = "business_appver";
    public final static String ROM = "rom";

    public final static String SESSION_ID = "sessionid";
    public final static String SUB_SESSION_ID = "subsessionid";
    public final static String REPORT_TYPE = "report_type";
    /**
     * These are format templates with one %s slot. For example, String.format(REPORT_TOKEN_TMP,
     * "hw") gives "report_hw_token", and the two templates below add "_success" or "_failure"
     * after it.
     */
    public final static String REPORT_TOKEN_TMP = "report_%s_token";
    public final static String REPORT_TOKEN_SUCCESS_TMP = "report_%s_token_success";
    public final static String REPORT_TOKEN_FAILURE_TMP = "report_%s_token_failure";
    public final static String PUSH_INIT_EVENT = "push_init_event";
    public final static String REPORT_APP_FRONT_TIME = "reportAppFrontTime";
    public final static String REPORT_APP_BACKGROUP_TIME = "reportAppBackgroupTime";

    public final static String NETWORK_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    //PushMgr 初始化 成功，失败
    public final static String RES_SUCCESS = "200";
    /**
     * Failure has three separate codes, from 401 to 403, and timeout uses "0". A result therefore
     * counts as a failure only when it equals one of these three strings, not when it falls in a
     * numeric range.
     */
    public final static String RES_FAIL = "401";
    public final static String RES_FAIL2 = "402";
    public final static String RES_FAIL3 = "403";
    public final static String RES_TIMEOUT = "0";

    /**
     * Each token channel follows the same scheme: its own hundreds digit, with success at X00,
     * failure at X10 and timeout at X20 (Honor 1xx, Umeng 2xx, Xiaomi 3xx, Huawei 4xx and so on).
     * UMENG_TOKEN_SUCCESS has the same string as RES_SUCCESS, so the code alone does not say which
     * of the two produced it.
     */
    public final static String UMENG_TOKEN_SUCCESS = "200";
    public final static String UMENG_TOKEN_FAIL = "210";
    public final static String UMENG_TOKEN_TIMEOUT = "220";

    public final static String XIAOMI_TOKEN_SUCCESS = "300";
    public final static String XIAOMI_TOKEN_FAIL = "310";
    public final static String XIAOMI_TOKEN_TIMEOUT = "320";

    public final static String HONOR_TOKEN_SUCCESS = "100";
    public final static String HONOR_TOKEN_FAIL = "110";
    public final static String HONOR_TOKEN_TIMEOUT = "120";

    public final static String HUAWEI_TOKEN_SUCCESS = "400";
    public final static String HUAWEI_TOKEN_FAIL = "410";
    public final static String HUAWEI_TOKEN_TIMEOUT = "420";


    public final static String VIVO_TOKEN_SUCCESS = "700";
    public final static String VIVO_TOKEN_FAIL = "710";
    public final static String VIVO_TOKEN_TIMEOUT = "720";

    public final static String MEIZU_TOKEN_SUCCESS = "900";
    public final static String MEIZU_TOKEN_FAIL = "910";
    public final static String MEIZU_TOKEN_TIMEOUT = "920";

    public final static String OPPO_TOKEN_SUCCESS = "800";
    public final static String OPPO_TOKEN_FAIL = "810";
    public final static String OPPO_TOKEN_TIMEOUT = "820";


    public final static String YY_TOKEN_SUCCESS = "500";
    public final static String YY_TOKEN_FAIL = "510";
    public final static String YY_TOKEN_TIMEOUT = "520";

    public final static String GETUI_TOKEN_SUCCESS = "600";
    public final static String GETUI_TOKEN_FAIL = "610";
    public final static String GETUI_TOKEN_TIMEOUT = "620";

    /**
     * The ...ReqCnt strings here and in the blocks below are counter names, not status codes like
     * the numeric strings above.
     */
    public final static String GETUI_TOKEN_REQ = "GetuiTokenReqCnt";

    /*****************
     *upush initialize
     */
    public final static String UMENG_TOKEN_REQ = "UmengTokenReqCnt";
    /******
     * xiaomi initialize
     */
    public final static String XIAOMI_TOKEN_REQ = "MiTokenReqCnt";
    /******
     * honor initialize
     */
    public final static String HONOR_TOKEN_REQ = "HnTokenReqCnt";
    /******
     * huawei initialize
     */
    public final static String HUAWEI_TOKEN_REQ = "HwTokenReqCnt";

    /******
     * waiting for vivo initialize result
     */
    public final static String VIVO_TOKEN_REQ = "VivoTokenReqCnt";


    /******
     * waiting for meizu initialize result
     */
    public final static String MEIZU_TOKEN_REQ = "MeizuTokenReqCnt";


    /******
     * waiting for oppo initialize result
     */
    public final static String OPPO_TOKEN_REQ = "OppoTokenReqCnt";

    /******
     * waiting for YY initialize result
     */
    public final static String YY_TOKEN_REQ = "YYTokenReqCnt";

    /*****
     * HTTP request for apps to bind *
     */
    public final static String APPBIND_REQ_BY_HTTP = "appBindReqByHttpCnt";
    /**
     * Success, fail and timeout counter names mirror the request counter. Two of them are spelled
     * "appBindsRes..." and "appUnBindsRes..." with an extra s, and any code matching these names
     * has to use exactly that spelling.
     */
    public final static String APPBIND_RES_BY_HTTP_SUCCESS = "appBindResByHttpSucCnt";
    public final static String APPBIND_RES_BY_HTTP_FAIL = "appBindsResByHttpFailCnt";
    public final static String APPBIND_RES_BY_HTTP_TIMEOUT = "appBindResByHttpTimeoutCnt";
    public final static String APPUNBIND_REQ_BY_HTTP = "appUnBindReqByHttpCnt";
    public final static String APPUNBIND_RES_BY_HTTP_SUCCESS = "appUnBindResByHttpSucCnt";
    public final static String APPUNBIND_RES_BY_HTTP_FAIL = "appUnBindsResByHttpFailCnt";
    public final static String APPUNBIND_RES_BY_HTTP_TIMEOUT = "appUnBindResByHttpTimeoutCnt";

    /*****
     *apps to bind*
     */
    public final static String APPBIND_REQ = "appBindReqCnt";
    public final static String APPBIND_RES_SUCCESS = "appBindResSucCnt";
    public final static String APPBIND_RES_FAIL = "appBindsResFailCnt";
    public final static String APPBIND_RES_TIMEOUT = "appBindResTimeoutCnt";
    public final static String APPUNBIND_REQ = "appUnBindReqCnt";
    public final static String APPUNBIND_RES_SUCCESS = "appUnBindResSucCnt";
    public final static String APPUNBIND_RES_FAIL = "appUnBindsResFailCnt";
    public final static String APPUNBIND_RES_TIMEOUT = "appUnBindResTimeoutCnt";

    /*****
     *Start the Activity of Getui*
     */
    public final static String Start_Activity_Success = "StartActivitySuccess";


    /*****
     *apps to Login pushService*
     */
    public final static String LOGIN_PUSHSERVICE_REQ = "LoginPushReqCnt";
    public final static String LOGIN_PUSHSERVICE_SUCCESS = "LoginPushResSucCnt";
    public final static String LOGIN_PUSHSERVICE_FAIL = "LoginPushResFailCnt";
    public final static String LOGIN_PUSHSERVICE_TIMEOUT = "LoginPushResTimeOutCnt";

    /**
     * These are per-channel metric names, each spelled as used and compared as a plain string.
     * MetricsTimeConsumption is the only long in this group.
     */
    public final static String MetricsUri = "tokenstate";
    public final static String HnMetricsUri = "Hntokenstate";
    public final static String GtMetricsUri = "Gttokenstate";
    public final static String HwMetricsUri = "Hwtokenstate";
    public final static String VivoMetricsUri = "Vivotokenstate";
    public final static String MeizuMetricsUri = "Meizutokenstate";
    public final static String OppoMetricsUri = "Oppotokenstate";
    public final static String YYTokenMetricsUri = "YYTokenState";
    public final static String MiMetricsUri = "Mitokenstate";
    public final static String FcmMetricsUri = "Fcmtokenstate";
    public final static String UpushMetricsUri = "Upushtokenstate";
    public final static String LoginPushMetricsUri = "LoginPushState";
    public final static String GeTuiStartActivityUri = "GeTuiStartActivityState";
    public final static long MetricsTimeConsumption = 10L;
    public final static String AppBindMetricsUri = "AppBindState";
    public final static String AppUnBindMetricsUri = "AppUnBindState";
    public final static String AppUnBindByHttpMetricsUri = "AppUnBindByHttpState";
    public final static String AppBindByHttpMetricsUri = "AppBindByHttpState";


    //HONOR Registration Event ID
    public static final String WELLATO_REGISTER_HONOR_PUSH = "RegisterHonorPush";
    //HUAWEI Registration Event ID
    public static final String WELLATO_REGISTER_HUAWEI_PUSH = "RegisterHuaweiPush";
    //MEIZU Registration Event ID
    public static final String WELLATO_REGISTER_MEIZU_PUSH = "RegisterMeizuPush";
    //OPPO Registration Event ID
    public static final String WELLATO_REGISTER_OPPO_PUSH = "RegisterOppoPush";
    //UMENG Registration Event ID
    public static final String WELLATO_REGISTER_UMENG_PUSH = "RegisterUmengPush";

    //XIAOMI Registration Event ID
    public static final String WELLATO_REGISTER_XIAOMI_PUSH = "RegisterXiaomiPush";
    //VIVO Registration Event ID
    public static final String WELLATO_REGISTER_VIVO_PUSH = "RegisterVivoPush";


    /**
     * These event identifiers are case-sensitive strings. Renaming one changes the identifier that
     * any consumer matches on.
     */
    public static final String WELLATO_START_ACTIVITY_EVENT_ID = "StartActivityEventId";
    public static final String WELLATO_LOGIN_PUSH_EVENT_ID = "LoginPushEventId";

    public static final String WELLATO_PUSH_MESSAGE_ARRIVED = "PushMessageArrived";

    public static final String WELLATO_PUSH_NOTIFICATION_ARRIVED = "PushNotificationArrived";

    public static final String WELLATO_LOGIN_PUSH_RES__EVENT_ID = "LoginPushResEventId";

    public static final String WELLATO_APPBIND_RES_EVENT_ID = "AppBindResEventId";

    public static final String WELLATO_APPBIND_RES_BY_HTTP_EVENT_ID = "AppBindResByHttpEventId";

    public static final String WELLATO_PUSH_DEVICEINFO_RES_BY_HTTP_EVENT_ID = "PushDeviceinfoResByHttpEventId";

    public static final String WELLATO_APPUNBIND_RES_EVENT_ID = "AppUnBindResEventId";

    public static final String WELLATO_APPUNBIND_RES_BY_HTTP_EVENT_ID = "AppUnBindResByHttpEventId";

    public static final String WELLATO_FETCH_MSG_EVENT_ID = "FetchMsgEventId";

    public static final String WELLATO_UMENG_TOKEN_RES_EVENT_ID = "UmengTokenResEventId";
    public static final String WELLATO_XIAOMI_TOKEN_RES_EVENT_ID = "XiaomiTokenResEventId";
    public static final String WELLATO_YY_CALLBACK_EVENT = "YYCallbackEvt";
    public static final String WELLATO_REPORT_THIRDPARTY_TOKEN_EVENT = "reportThirdPartyTokenEvent";
    public static final String WELLATO_FCM_CALLBACK_EVENT = "FcmCallbackEvt";
    //FCM 请求token的事件id
    public static final String WELLATO_FCM_TOKEN_RES_EVENT_ID = "FcmTokenResEventId";
    //HMS / Huawei回调事件
    public static final String WELLATO_HUAWEI_CALLBACK_EVENT = "HuaweiCallbackEvt";
    //HMS / Huawei 请求token的事件id
    public static final String WELLATO_HUAWEI_TOKEN_RES_EVENT_ID = "HuaweiTokenResEventId";
    //Honor回调事件
    public static final String WELLATO_HONOR_CALLBACK_EVENT = "HonorCallbackEvt";
    //Honor 请求token的事件id
    public static final String WELLATO_HONOR_TOKEN_RES_EVENT_ID = "HonorTokenResEventId";
    public static final String WELLATO_XIAOMI_CALLBACK_EVENT = "XiaomiCallbackEvt";
    //Oppo回调事件
    public static final String WELLATO_OPPO_CALLBACK_EVENT = "OppoCallbackEvt";
    //Oppo 请求token的事件id
    public static final String WELLATO_OPPO_TOKEN_RES_EVENT_ID = "OppoTokenResEventId";
    //Meizu回调事件
    public static final String WELLATO_MEIZU_CALLBACK_EVENT = "MeizuCallbackEvt";
    //Meizu 请求token的事件id
    public static final String WELLATO_MEIZU_TOKEN_RES_EVENT_ID = "MeizuTokenResEventId";
    //VIVO回调事件
    public static final String WELLATO_VIVO_CALLBACK_EVENT = "VivoCallbackEvt";
    //VIVO 请求token的事件id
    public static final String WELLATO_VIVO_TOKEN_RES_EVENT_ID = "VivoTokenResEventId";
    //Umeng回调事件
    public static final String WELLATO_UMENG_CALLBACK_EVENT = "UmengCallbackEvt";
    //Getui回调事件
    public static final String WELLATO_GT_CALLBACK_EVENT = "GetuiCallbackEvt";

    //push notification show统计事件标记
    public static final String WELLATO_PUSH_NOTIFICATION_SHOWED = "PushNotificationShowed";
    //push notification dismiss统计事件标记
    public static final String WELLATO_PUSH_NOTIFICATION_DISMISS = "PushNotificationDismiss";
    //push notification clicked统计事件标记
    public static final String WELLATO_PUSH_NOTIFICATION_CLICKED = "PushNotificationClicked";
    //NOTIFICATION PERMISSION统计事件标记
    public static final String WELLATO_NOTIFICATION_PERMISSION = "NotificationPermission";

    /**
     * This response key scheme uses "0" for success and "1" for failure, which is separate from
     * the "200"/"401" style codes above.
     */
    public static final String WELLATO_RSP_SUCCESS_KEY = "0";
    public static final String WELLATO_RSP_FAILED_KEY = "1";
    public static final String WELLATO_REQUEST_KEY = "Request";

    /**
     * Both prefixes start with "com.yy.pushsrv.". For appId 7, getAppKeyStringByAppID gives
     * "com.yy.pushsrv.7" and getPushServiceAction gives "com.yy.pushsrv.services.PushService.7".
     */
    private static String pushAppKeyPrefix = "com.yy.pushsrv.";
    private static final String pushServiceActionPrefix = "com.yy.pushsrv.services.PushService.";
    private static final String TAG = "CommonHelper";

    public static final String EVENT = "event";
    public final static String FROM_STATE = "from_state";
    public final static String TO_STATE = "to_state";
    public static final String PUSH_ACT = "pushevent";
    public static final String PUSH_SERVICE_ACT = "yypushservice";

    /**
     * FCM uses four-digit codes (1100, 1110, 1120) but keeps the same X00/X10/X20 pattern as the
     * channels above.
     */
    public static final String FCM_TOKEN_SUCCESS = "1100";
    public static final String FCM_TOKEN_FAIL = "1110";
    public static final String FCM_TOKEN_TIMEOUT = "1120";


    public static final String PUSH_TOKEN_CALLBACK = "PushTokenCallback";


    public static final String YY_PUSH_UMENG_TOKEN_FROM_DB = "UmengTokenFromDb";
    public static final String YY_PUSH_UMENG_TOKEN_NOT_FROM_DB = "UmengTokenNotFromDb";
    public static final String YY_PUSH_THIRD_PARTY_TOKEN_FROM_DB = "ThirdPartyTokenFromDb";
    public static final String YY_PUSH_TYPE = "PushType";
    public static final String YY_REAL_TOKEN_TYPE = "RealTokenType";
    public static final String YY_PUSH_TEST_FLAG = "TestFlag";

    public static final String YY_PUSH_CHANNEL_TYPE = "ChannelType";

    public static final String YY_PUSH_KEY_UNREG_PUSH_APP_RES = "UnregPushAppRes";
    public static final String YY_PUSH_KEY_REG_PUSH_APP_RES = "RegPushAppRes";
    /**
     * The "_v1" suffix is part of the key. Changing the string changes the key, so anything
     * written under the old name would no longer match.
     */
    public static final String YY_PUSH_KEY_TOKEN = "token_key_v1";
    public static final String YY_PUSH_KEY_PAYLOAD = "payload";
    public static final String YY_PUSH_KEY_PUSHID = "PushID";
    public static final String YY_PUSH_KEY_MSGID = "MsgID";
    public static final String YY_PUSH_KEY_ACCOUNT = "account";
    public static final String YY_PUSH_KEY_APPID = "AppID";
    public static final String YY_PUSH_TRANS_TYPE = "transType";
    public static final String YY_PUSH_KEY_TICKET = "AppTicket";
    public static final String YY_PUSH_KEY_THIRD_PARTY_TOKEN = "ThirdPartyToken";
    public static final String YY_PUSH_KEY_UNREAD_MSG_JSON = "unreadMsgJson";
    public static final String YY_PUSH_DEFAULT_TITLE = "defaultTitle";
    public static final String YY_PUSH_DEFAULT_TEXT = "defaultText";
    public static final String YY_PUSH_ISNEED_SHOW = "isNeedShow";

    /**
     * These DB_KEY strings are separate key names for the YY token, the system-channel token, the
     * FCM token and the Getui token.
     */
    public static final String DB_KEY_THIRD_PARTY_YY_TOKEN = "DBKeyYYToken";

    public static final String DB_KEY_THIRD_PARTY_SYSTEM_TOKEN = "DBKeyThirdPartyPushToken";
    public static final String DB_KEY_THIRD_PARTY_FCM_TOKEN = "DBKeyThirdPartyFcmToken";
    public static final String DB_KEY_THIRD_PARTY_GT_TOKEN = "DBKeyThirdPartyGtToken";


    public static final String PUSH_NOTIFICAION_CMD_TYPE = "PushNotificationCmdType";

    /**
     * Notification 事件
     */
    public static final String PUSH_NOTIFICAION_CMD_ONLY = "PushNotificationCmdOnly";

    /**
     * notification message: title字段
     */
    public static final String PUSH_NOTIFICAION_ARG_TITLE = "PushNotificationArgTitle";

    /**
     * notification message: message字段
     */
    public static final String PUSH_NOTIFICAION_ARG_TEXT = "PushNotificationArgText";

    /**
     * notification message: 真实 intent
     */
    public static final String PUSH_NOTIFICAION_REAL_INTENT = "PushNotificationRealIntent";

    /**
     * notification message: 额外 intent
     */
    public static final String PUSH_NOTIFICAION_EXTRA_INTENT = "PushNotificationExtraIntent";


    /**
     * 推送消息类型
     */
    public static final String PUSH_MSG_TYPE = "PushMessageType";
    /**
     * 透传消息
     */

    public static final String PUSH_CUSTOM_MSG = "PushCustomMessage";

    /**
     * on notification message arrived
     */
    public static final String PUSH_BROADCAST_NOTIFICATION_ARRIVED = "NotificationArrived";

    /**
     * on notification message dismiss
     */
    public static final String PUSH_BROADCAST_NOTIFICATION_DISMISS = "NotificationDismiss";

    /**
     * on notification message real show 内部通知的展示才会有这个事件
     */
    public static final String PUSH_BROADCAST_INNER_NOTIFICATION_SHOW = "InnerNotificationShow";

    /**
     * on notification message get clicked
     */
    public static final String PUSH_BROADCAST_PUSHMSGCLICK = "PushMsgClick";

    /**
     * clicked a fake notification
     */
    public static final String PUSH_BROADCAST_CLICKED_FAKE_NOTIFICATION = "ClickedFakeNotification";

    // 识别广播类型
    public static final String PUSH_BROADCAST_TYPE = "PushBroadcastType";

    //透传消息事件
    public static final String PUSH_BROADCAST_ON_APP_MSG_RECEIVED = "AppMsgReceived";


    /**
     * 点击了通知栏的通知。
     */
    public static final String PUSH_BROADCAST_CLICKED_NOTIFICATION_MSG_ID = "ClickedNotificationMsgID";


    // BAK1
    public static final String BAK1 = "bak1";
    public static final String BAK2 = "bak2";
    public static final String BAK3 = "bak3";
    public static final String BAK4 = "bak4";

    /**
     * These private keys are read by the getters below, written only by setDebugInfo and
     * setPushOptionCfg, and the three debug keys are removed by clearDebugData. PUSH_ENVIROMETN is
     * stored under exactly the string "pushEnviroment".
     */
    private static final String PUSH_ENVIROMETN = "pushEnviroment";
    private static final String PUSH_DEBUG_APPKEY = "pushDebugAppkey";
    private static final String PUSH_DEBUG_AUTH_UNI_TICKET = "pushDebugAuthTicket";
    private static final String PUSH_DEBUG_REG_UNI_TICKET = "pushDebugRegTicket";

    private static final String PUSH_CLICK_FROM_SERVICE = "pushClickFromSvc";
    private static final String PUSH_DELAY_SHOW_FLAG = "pushDelayShowFlag";

    /**
     * This flag is kept only in memory, not in PushConfig. It starts as false in every new process
     * and changes only through setYYTokenCallBackFlag.
     */
    private static boolean mYYCallBackFlag;

    /**
     * Caches the version name fetched by getAppVer. It stays null until the first successful
     * lookup.
     */
    private static String mAppVer;

    /**
     * These strings and KEY_OPPO_COLOROS_VER below are names in the "ro." system-property
     * namespace.
     */
    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";


    //OPPO colorOS版本属性
    public static final String KEY_OPPO_COLOROS_VER = "ro.build.version.opporom";

    /**
     * The two int values 1 and 2 are distinct, so a single int field can tell a notification
     * message from a pass-through message.
     */
    public static class YYPushTransType {
        /**
         * 通知消息
         */
        public static final int YY_PUSH_TRANS_TYPE_NOTITIC = 1;
        /**
         * 透传消息
         */
        public static final int YY_PUSH_TRANS_TYPE_PASSTHROUGH = 2;
    }

    /************
     * 系统通道版本
     */
    public interface HonorSysChannel {
        /**
         * NONE is 0, so an int field that was never assigned reads as NONE.
         */
        int NONE = 0; //不支持
        int HMS = 1;  //HMS通道
        int HONOR = 2; //Honor通道
    }

    /*****请求方式****/
    public interface ChannelModle {
        /**
         * Values start at 1, so 0 matches none of these request modes.
         */
        int NOMAL = 1; // 正常普通HTTP请求
        int SPDY = 2;  //spdy方式
        int QUIC = 3;  //quic方式
    }


    /**
     * pushmgr获取token接受者
     */
    public static String getPushMgrTokenReceiverAction() {
        return "PushMgrTokenReceiverAction";
    }

    /**
     * push标识
     */
    public static String getPushIdentification() {
        return "YYPushService";
    }

    /**
     * 环境配置
     */
    public static boolean getTestFlag(Context context) {

        // The stored value is cast to Integer, with a default of 0 when the key is absent, so a
        // missing key gives false. Any nonzero value, not only 1, gives true. The value must have
        // been stored as an int, which is what setPushOptionCfg writes.
        if (((Integer) PushConfig.getPushConfig().getValue(context, PUSH_ENVIROMETN, 0)) == 0) {
            return false;
        }
        return true;
    }

    /**
     * 返回调试模式下的appkey
     */
    public static int getDebugAppkey(Context context) {
        // Returns 0 when no debug info has been set or after clearDebugData has removed it.
        return (Integer) PushConfig.getPushConfig().getValue(context, PUSH_DEBUG_APPKEY, 0);
    }

    /**
     * 是否延迟显示通知消息
     */
    public static int getDelayShowFlag(Context context) {
        // Returns the raw int rather than a boolean, so callers compare it themselves. It is 0
        // until setPushOptionCfg stores a value.
        return (Integer) PushConfig.getPushConfig().getValue(context, PUSH_DELAY_SHOW_FLAG, 0);
    }

    /**
     * 点击通知是否从服务获取内容
     */
    public static boolean getOptClickFromSvc(Context context) {
        // Follows the same rule as getTestFlag: an absent key or 0 gives false, and any other int
        // gives true.
        if ((Integer) PushConfig.getPushConfig().getValue(context, PUSH_CLICK_FROM_SERVICE, 0) == 0) {
            return false;
        }
        return true;
    }

    /**
     * 调试鉴权ticket
     */
    public static String getDebugAuthTicket(Context context) {
        // Returns an empty string when the key was never written or was removed by clearDebugData.
        // getDebugRegTicket below follows the same rule.
        return (String) PushConfig.getPushConfig().getValue(context, PUSH_DEBUG_AUTH_UNI_TICKET, "");
    }

    /**
     * 调试注册ticket
     */
    public static String getDebugRegTicket(Context context) {
        return (String) PushConfig.getPushConfig().getValue(context, PUSH_DEBUG_REG_UNI_TICKET, "");
    }

    public static void setDebugInfo(Context context, final int appkey, final String authTicket, final String regTicket) {
        // Writes only from the main process; calls from any other process store nothing and only
        // log. The double-brace HashMap is an anonymous subclass whose initializer fills all three
        // keys, so they reach setKVMap in one call.
        if (AppPackageUtil.isMainProcess(context)) {
            PushLog.log(TAG, "- setDebugInfo: appkey=" + appkey);
            PushConfig.getPushConfig().setKVMap(context, new HashMap<String, Object>() {
                {
                    put(PUSH_DEBUG_APPKEY, appkey);
                    put(PUSH_DEBUG_AUTH_UNI_TICKET, authTicket);
                    put(PUSH_DEBUG_REG_UNI_TICKET, regTicket);
                }
            });
        } else
            PushLog.log(TAG, "- setDebugInfo: not in main process");
    }

    /**
     * @param context
     * @param enviroment   0: 正式版本； 1：测试版本
     * @param wakeUpMode   0: 正常模式；           1：延后显示通知
     * @param clickFromSvc 0: 普通模式；           1：点击通知时从服务拉取数据
     * @return 0：已保存； 1：不在主进程
     */

    public static int setPushOptionCfg(Context context, final int enviroment, final int wakeUpMode, final int clickFromSvc) {
        // Values are not range-checked. For example, enviroment = 2 is saved as is, and
        // getTestFlag later reads it as true because it is nonzero. The return value is 0 when the
        // options were handed to setKVMap and 1 when the call came from outside the main process.
        if (AppPackageUtil.isMainProcess(context)) {
            PushLog.log(TAG, "- setPushOptionCfg: env=" + enviroment + ",delayShow=" + wakeUpMode + ",clickFrom=" + clickFromSvc);
            PushConfig.getPushConfig().setKVMap(context, new HashMap<String, Object>() {
                {
                    put(PUSH_ENVIROMETN, enviroment);
                    put(PUSH_DELAY_SHOW_FLAG, wakeUpMode);
                    put(PUSH_CLICK_FROM_SERVICE, clickFromSvc);
                }
            });
            return 0;
        } else {
            PushLog.log(TAG, "- setPushOptionCfg: not in main process");
            return 1;
        }
    }

    /**
     * 获取uri
     */
    public static Uri getUri() {
        // Parses the fixed URI string again on every call, so each caller gets its own Uri object.
        return Uri.parse("ypush://com.yy.push/notify");
    }

    /**
     * SDK 30 以上时为 PendingIntent 标志加上 0x4000000
     */
    public static int adapterPendingIntentFlag(int intentType) {
        // The test is strictly greater than 30. On SDK 31, intentType 134217728 becomes 134217728
        // | 67108864 = 201326592, while on SDK 30 the flag is returned unchanged. OR-ing a bit
        // that is already set leaves the value as it was.
        return Build.VERSION.SDK_INT > 30 ? (intentType | 67108864) : intentType;
    }


    /**
     * 获取推送程序的Action
     *
     * @return 推送程序的Action
     */
    public static String getPushServiceAction(int appId) {
        // The appId is appended as decimal text; for example, 12 gives
        // "com.yy.pushsrv.services.PushService.12".
        return pushServiceActionPrefix + appId;
    }

    /**
     * 获取推送程序AppKey
     *
     * @return appKey字符串
     */
    public static String getAppKeyStringByAppID(int appId) {
        return pushAppKeyPrefix + appId;
    }

    /**
     * 获取sdk版本号
     */
    public static String getSdkVersion() {
        // This is a hard-coded string, and getVersion parses it into an int.
        return "214.6.24";
    }



    public static int getVersion() {
        int versionCode = 0;
        try {
            String version = getSdkVersion();
            // The regex splits on a dot, a hyphen or an underscore, so "214.6.24", "214-6-24" and
            // "214_6_24" give the same three parts.
            String[] vstring = version.split("\\.|-|_");
            // Computes major * 1,000,000 + minor * 1000 + patch; "214.6.24" gives 214006024. Parts
            // after the third are ignored. The encoded values sort in version order only while
            // minor and patch stay below 1000.
            versionCode = Integer.valueOf(vstring[0]) * 1000 * 1000 + Integer.valueOf(vstring[1]) * 1000 + Integer.valueOf(vstring[2]);
        } catch (Throwable e) {
            // Fewer than three parts (ArrayIndexOutOfBoundsException) or a non-numeric part
            // (NumberFormatException) lands here. The error is logged, and versionCode stays 0.
            PushLog.log(TAG, ExceptionFormatter.format(e, new StringBuilder("- getVersion: ")));
        }
        return versionCode;
    }

    /**
     * 保存获取的YY token
     */
    public static void setYYToken(Context context, final String hdid, final String token) {
        // The hdid argument is the map key and token is the value, so there is one entry per hdid.
        // Calling again with the same hdid replaces the earlier token.
        PushConfig.getPushConfig().setKVMap(context, new HashMap<String, Object>() {
            {
                put(hdid, token);
            }
        });
    }

    /**
     * 获得保存的YY token
     */
    public static String getYYToken(Context context, String token) {
        // The parameter named token is used as the lookup key, so callers pass the same string
        // that was given to setYYToken as hdid. Returns an empty string when nothing is stored
        // under it.
        return (String) PushConfig.getPushConfig().getValue(context, token, "");
    }

    /**
     * 清除本地保存的调试数据
     */
    public static void clearDebugData(Context context) {
        // Removes only the three debug keys. The environment, delay-show and click-from-service
        // options are left in place. Afterwards getDebugAppkey returns 0 and both ticket getters
        // return an empty string.
        if (AppPackageUtil.isMainProcess(context)) {
            PushLog.log(TAG, "- clearDebugData: in main process");
            PushConfig.getPushConfig().removeKv(context, PUSH_DEBUG_APPKEY, PUSH_DEBUG_AUTH_UNI_TICKET, PUSH_DEBUG_REG_UNI_TICKET);
        } else
            PushLog.log(TAG, "- clearDebugData: not in main process");
    }

    /**
     * 设置原始token的状态
     */
    public static void setYYTokenCallBackFlag(boolean flag) {
        // The value is held only in this process's static field, so another process or a restart
        // sees false again.
        mYYCallBackFlag = flag;
    }

    /**
     * 获得原始token的flag
     */
    public static boolean getYYTokenCallBackFlag() {
        return mYYCallBackFlag;
    }


    /**
     * 获取AppVer
     */
    public static String getAppVer(Context context) {
        // get the version name
        if (StringUtil.isNullOrEmpty(mAppVer))
            try {
                // The version name is fetched only while mAppVer is null or empty. Once a
                // non-empty name is cached, later calls return it without querying PackageManager
                // again. If versionName itself is null, the next call queries again.
                mAppVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                PushLog.log("PushMgr.getAppVer: " + mAppVer);
            } catch (Throwable t) {
                // A failed lookup is logged and not rethrown. The method then returns the current
                // mAppVer, which is null if no earlier lookup succeeded.
                PushLog.log("PushMgr.getAppVer error: " + StringUtil.exception2String(t));
            }
        return mAppVer;
    }

}

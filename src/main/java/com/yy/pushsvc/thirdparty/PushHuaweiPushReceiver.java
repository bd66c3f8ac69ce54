/*
 * Receives Huawei HMS callbacks and hands them to the shared push pipeline. Data payloads are
 * parsed on a worker thread, tagged, and passed to PushMsgDispatcher under the HUAWEI channel. A
 * new token is recorded in PushTokenStateCheck and passed to PushTokenDispatcher. It is then
 * offered, with a "huawei:" prefix, to the token callback held by YYPushCallBackManager. Token
 * errors are only logged and reported through PushReporter.
 */
package com.yy.pushsvc.thirdparty;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.yy.pushsvc.YYPushCallBackManager;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONObject;

public class PushHuaweiPushReceiver extends HmsMessageService {
    private static final String TAG = "PushHuaweiPushReceiver";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i(TAG, "onMessageReceived is called");
        if (remoteMessage == null) {
            PushLog.log(TAG, " onMessageReceived message entity is null!");
            return;
        }
        PushLog.log(TAG, " onMessageReceived: " + remoteMessage.getCollapseKey() +
                "\n getData: " + remoteMessage.getData() +
                "\n getFrom: " + remoteMessage.getFrom() +
                "\n getTo: " + remoteMessage.getTo() +
                "\n getMessageId: " + remoteMessage.getMessageId() +
                "\n getMessageType: " + remoteMessage.getMessageType() +
                "\n getSendTime: " + remoteMessage.getSentTime() +
                "\n getTtl: " + remoteMessage.getTtl() +
                "\n getSendMode: " + remoteMessage.getSendMode() +
                "\n getReceiptMode: " + remoteMessage.getReceiptMode() +
                "\n getOriginalUrgency: " + remoteMessage.getOriginalUrgency() +
                "\n getUrgency: " + remoteMessage.getUrgency() +
                "\n getToken: " + remoteMessage.getToken());
        // getData returns the payload as a string. A null payload skips dispatch, while a payload
        // that is not a JSON object fails inside the worker and is only logged.
        final String msg = remoteMessage.getData();
        //需要处理后台发送的透传下来的消息
        if (msg != null) {
            // Parsing and dispatch run on PushThreadPool, so this service callback returns without
            // waiting for them. msg is final so the Runnable can capture it.
            PushThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    //交给客户处理华为推送消息
                    try {
                        JSONObject dataJsonObject = new JSONObject(msg);
                        // transType 2 is added to the parsed payload before dispatch, so a payload
                        // that already carries that key has its value replaced.
                        dataJsonObject.put("transType", 2);
                        PushMsgDispatcher.getInstance().dispactherMsg(getApplicationContext(), "HUAWEI", dataJsonObject);
                    } catch (Throwable ex) {
                        PushLog.log(TAG, "onMessageReceived parse data failed!");
                    }
                }
            });
        }

    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            // An empty or null token records a failed state and returns before any dispatch or
            // callback, so the callback never receives a bare "huawei:".
            if (TextUtils.isEmpty(token)) {
                PushTokenStateCheck.getInstance().addRegisterTokenState("HUAWEI", Boolean.FALSE, "401", "onToken token is null", "410");
                PushLog.log("PushHuaweiPushReceiver.onToken token is null");
                return;
            } else {
                //成功获取华为token
                PushTokenStateCheck.getInstance().addRegisterTokenState("HUAWEI", Boolean.TRUE, "200", "onNewToken:" + token, "400");
            }

            // The raw token goes to PushTokenDispatcher, while the callback gets the prefixed
            // form: token abc becomes huawei:abc.
            PushTokenDispatcher.getInstance().dispatcherToken(getApplicationContext(), "HUAWEI", token);
            String tokenStr = "huawei:" + token;
            if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(tokenStr);
                PushReporter.getInstance().newReportSucEvtToWellato(0L, "HuaweiCallbackEvt", null);
                PushLog.log("PushHuaweiPushReceiver.onToken, " + tokenStr);
            } else {
                // With no callback registered, the token has still been dispatched above; only the
                // callback event is reported as failed.
                PushReporter.getInstance().newReportFailEvtToWellato(0L, "HuaweiCallbackEvt", "", "", "");
                PushLog.log("PushHuaweiPushReceiver.onToken callback is null");
            }
        } catch (Exception e) {
            // An exception from dispatch or the callback lands here after a success state may
            // already have been added, so both a success and a failure entry can be recorded for
            // one token.
            PushTokenStateCheck.getInstance().addRegisterTokenState("HUAWEI", Boolean.FALSE, "402", e.getMessage(), "410");
            PushLog.log("PushHuaweiPushReceiver.onToken error: " + StringUtil.exception2String(e));
        }

    }


    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        PushLog.log(TAG, ".onTokenError HuaweiApiClient连接失败，错误码：" + e);
        // e is concatenated into the report text, so its toString, or "null", becomes part of the
        // message.
        PushReporter.getInstance().newReportFailEvtToWellato(0L, "HuaweiTokenResEventId", "403", "HuaweiApiClient连接失败，错误码:" + e, "");
    }

}

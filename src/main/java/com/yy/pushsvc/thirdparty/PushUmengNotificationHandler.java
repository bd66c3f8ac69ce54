package com.yy.pushsvc.thirdparty;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushMessageNotifyApi;
import com.yy.pushsvc.util.PushLog;

/**
 * Hands Umeng its message handler (PushUmengPushReceiver) and the notify callback before the
 * channel registers.
 */
public class PushUmengNotificationHandler {
    private static final String TAG = "PushUmengNotificationHandler";

    public static void register(Context context) {
        try {
            PushAgent agent = PushAgent.getInstance(context);
            agent.setMessageHandler(new PushUmengPushReceiver());
            UPushMessageNotifyApi.getInstance().setCallback(new PushUmengNotifyCallback(context));
        } catch (Throwable e) {
            PushLog.log(TAG, "register error: " + e);
        }
    }
}

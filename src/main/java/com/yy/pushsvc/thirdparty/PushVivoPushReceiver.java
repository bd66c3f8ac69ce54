/*
 * Receives vivo push callbacks. A clicked notification passes its parameter map to
 * PushMsgDispatcher. A received registration id is recorded in PushTokenStateCheck and passed to
 * PushTokenDispatcher. It is then offered, with a "vivo:" prefix, to the token callback from
 * YYPushCallBackManager. Both methods catch their own errors and only log them.
 */
package com.yy.pushsvc.thirdparty;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.yy.pushsvc.YYPushCallBackManager;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.Map;

public class PushVivoPushReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG="PushVivoPushReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        try {
            // If msg is null, the exception thrown here is caught below and logged, and no click
            // is dispatched.
            PushLog.log(TAG + ".onNotificationMessageClicked message:" + msg.getParams());
            Map<String, String> params = msg.getParams();
            // The params map is passed on as received, under the message id
            // ClickedNotificationMsgID and the channel name vivo.
            PushMsgDispatcher.getInstance().dispatcherNotification(context, "ClickedNotificationMsgID", "vivo", params);
        } catch (Exception e) {
            PushLog.log(TAG + ".onNotificationMessageClicked unmarshall failed: " + StringUtil.exception2String(e));
        }
    }


    @Override
    public void onReceiveRegId(Context context, String regId) {
        try {
            // An empty id records a failed state with a null code and stops; nothing is dispatched
            // and no callback runs.
            if (TextUtils.isEmpty(regId)) {
                PushLog.log(TAG+".onReceiveRegId vivo token is null" );
                PushTokenStateCheck.getInstance().addRegisterTokenState("vivo", Boolean.FALSE, null, "vivo token is empty", "710");
            } else {
                PushLog.log(TAG+".onReceiveRegId vivo token:" + regId);
                PushTokenStateCheck.getInstance().addRegisterTokenState("vivo", Boolean.TRUE, null, null, "700");
                // The dispatcher gets the raw id, while the callback gets the prefixed form: 12345
                // becomes vivo:12345.
                PushTokenDispatcher.getInstance().dispatcherToken(context, "vivo", regId);

                String realToken = "vivo:" + regId;
                if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                    YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(realToken);
                    PushReporter.getInstance().newReportSucEvtToWellato(0L, "VivoCallbackEvt", null);
                    PushLog.log(TAG + ".onReceiveRegId, all IYYPushTokenCallback.onSuccess, token = " + realToken);
                } else {
                    PushReporter.getInstance().newReportFailEvtToWellato(0L, "VivoCallbackEvt", "", "", "");
                    PushLog.log(TAG + ".onReceiveRegId, call IYYPushTokenCallback.onSuccess, callback is null");
                }
            }
        } catch (Throwable ex) {
            PushLog.log(TAG + ",onReceiveRegId ,erro ="+ex);
        }
    }
}

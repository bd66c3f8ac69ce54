/*
 * Receives Xiaomi push callbacks and routes them into the shared pipeline. Notification clicks go
 * through handlePush to PushMsgDispatcher, after PushMsgCheckHelper unwraps content that has the
 * extras/msgBody layout. Pass-through messages are dispatched directly unless they have that
 * layout. Registration results are recorded in PushTokenStateCheck. A successful token is
 * dispatched and offered, with a "xiaomi:" prefix, to the token callback from
 * YYPushCallBackManager.
 */
package com.yy.pushsvc.thirdparty;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.yy.pushsvc.YYPushCallBackManager;
import com.yy.pushsvc.dispatch.PushMsgDispatcher;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.List;

public class PushXiaomiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "PushXiaomiPushReceiver";

    /**
     * Single exit for click content: it sends the content as a clicked notification under channel
     * Xiaomi and logs failures instead of throwing them.
     */
    private void handlePush(Context context, String content) {
        try {
            PushLog.log(TAG + ".handlePush :" + content);
            PushMsgDispatcher.getInstance().dispatcherNotification(context, "ClickedNotificationMsgID", "Xiaomi", content);
        } catch (Exception e) {
            PushLog.log(TAG + ".handlePush unmarshall failed: " + StringUtil.exception2String(e));
        }
    }

    @Override
    public final void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //兼容百度厂商通道特殊透传消息处理
        String tmpData = message.getContent();
        PushLog.log(TAG + ".onNotificationMessageClicked :" + tmpData);
        // Content in the extras layout is replaced by its custom_content. If unwrapping yields an
        // empty string, the original content is sent instead, so the click is still dispatched.
        if (PushMsgCheckHelper.isBdPush(tmpData)) {
            String realData = PushMsgCheckHelper.parseBdPush(tmpData);
            if (!StringUtil.isNullOrEmpty(realData)) {
                handlePush(context, realData);
            } else {
                handlePush(context, tmpData);
            }
        } else {
            handlePush(context, tmpData);
        }
    }

    @Override
    public final void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        try {
            String realData = message.getContent();
            //兼容百度厂商通道特殊透传消息处理
            if (!PushMsgCheckHelper.isBdPush(realData)) {
                PushMsgDispatcher.getInstance().dispactherMsg(context, "Xiaomi", realData);
            }
        } catch (Exception e) {
            PushLog.log(TAG + ".onReceivePassThroughMessage unmarshall failed: " + StringUtil.exception2String(e));
        }
    }


    @Override
    public final void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Only the first command argument is taken as the token; a null or empty argument list
        // gives null.
        String token = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        // Any command other than register is recorded as a failure, with the command name passed
        // in the code position.
        if ("register".equals(command)) {
            // Only result code 0 counts as success. Any other code is recorded as a failure with
            // its value as a string and the reason.
            if (message.getResultCode() == 0L) {
                PushLog.log(TAG + ".onReceiveRegisterResult regid is " + token);
                if (token != null) {
                    //成功获取小米token
                    PushTokenStateCheck.getInstance().addRegisterTokenState("Xiaomi", Boolean.TRUE, null, null, "300");
                }
                // Success without a token records a failed state, so each successful register
                // result adds exactly one state entry, either success or failure.
                if (token == null) {
                    PushTokenStateCheck.getInstance().addRegisterTokenState("Xiaomi", Boolean.FALSE, "401", "xiaomiToken is null", "310");
                } else {
                    PushTokenDispatcher.getInstance().dispatcherToken(context, "Xiaomi", token);
                    // The dispatcher gets the raw token, while the callback gets the prefixed
                    // form: abc becomes xiaomi:abc.
                    String realToken = "xiaomi:" + token;
                    if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                        YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(realToken);
                        PushReporter.getInstance().newReportSucEvtToWellato(0L, "XiaomiCallbackEvt", null);
                        PushLog.log(TAG + ".onReceiveRegisterResult, call IYYPushTokenCallback.onSuccess, token = " + realToken);
                    } else {
                        PushReporter.getInstance().newReportFailEvtToWellato(0L, "XiaomiCallbackEvt", "", "", "");
                        PushLog.log(TAG + ".onReceiveRegisterResult, call IYYPushTokenCallback.onSuccess, callback is null");
                    }
                }
            } else {
                PushTokenStateCheck.getInstance().addRegisterTokenState("Xiaomi", Boolean.FALSE, String.valueOf(message.getResultCode()), message.getReason(), "310");
                PushLog.log(TAG + ".onReceiveRegisterResult failed resultCode:" + message.getResultCode() + ", reason:" + message.getReason());
            }
        } else {
            PushTokenStateCheck.getInstance().addRegisterTokenState("Xiaomi", Boolean.FALSE, command, "register, reason:" + message.getReason(), "310");
            PushLog.log(TAG + ".onReceiveRegisterResult command failed, command:" + command);
        }
    }

    @Override
    public final void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival is passed only to the parent class; nothing is dispatched here, since dispatch
        // happens when the notification is clicked.
        super.onNotificationMessageArrived(context, message);
    }


}

/*
 * Registers with the Honor push SDK and passes the resulting token on. register initialises the
 * client, asks it to turn on the notification center and requests the token asynchronously. A
 * successful token goes through handleToken, which records a state entry, dispatches the raw token
 * under "HONOR" and hands "honor:" plus the token to the registered callback.
 */
package com.yy.pushsvc;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.PushLog;

class RegisterHonor {
  private final static String TAG = "RegisterHonor";

  private Context mContext;

  /**
   * Any throwable from the state check, dispatcher or callback is caught and only logged. A
   * success is recorded with state code "100" and no return code or message.
   */
  private void handleToken(String token) {
    try {
      String type = "honor";
      String tempToken = type + ":" + token;
      PushLog.log(TAG, " dispatchToken honor token:" + token);
      PushTokenStateCheck.getInstance().addRegisterTokenState("HONOR", true, null, null, "100");
      PushTokenDispatcher.getInstance().dispatcherToken(mContext, "HONOR", token);
      if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
        YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(tempToken);
        PushReporter.getInstance().newReportSucEvtToWellato(0L, "OppoCallbackEvt", null);
        PushLog.log(TAG, " dispatchToken IYYPushTokenCallback.onSuccess, token = " + tempToken);
      } else {
        PushLog.log(TAG, " dispatchToken IYYPushTokenCallback is null");
      }
    } catch (Throwable ec) {
      PushLog.log(TAG, " dispatchToken ,erro =" + ec);
    }
  }

  /**
   * mContext must be set before getPushToken is requested, because handleToken dispatches with it.
   */
  public void register(Context context) {
    mContext = context;
    //初始化honor推送服务
    HonorPushClient.getInstance().init(context, true);

    //打开push开关。
    HonorPushClient.getInstance().turnOnNotificationCenter(new HonorPushCallback<Void>() {

      @Override
      public void onSuccess(Void aVoid) {
        PushLog.log(TAG, "turnOnNotificationCenter success");
      }

      @Override
      public void onFailure(int errorCode, String errorString) {
        PushLog.log(TAG, "turnOnNotificationCenter failed," + errorCode + ", " + errorString);
      }
    });

    //获取token异步接口
    HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
      // The token request does not wait for turnOnNotificationCenter, whose outcome is only
      // logged.
      @Override
      public void onSuccess(String token) {
        handleToken(token);
      }

      @Override
      public void onFailure(int errorCode, String errorString) {
        PushLog.log(TAG, " dispatchToken ,erro =" + errorCode + "," + errorString);
        // A failure is only reported to Wellato. No state check entry is added.
        PushReporter.getInstance().newReportFailEvtToWellato(0L, "HonorCallbackEvt", errorCode + "", errorString + "", "");
      }
    });

  }
}

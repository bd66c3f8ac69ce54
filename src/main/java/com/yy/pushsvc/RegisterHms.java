/*
 * Fetches a push token from the HMS SDK and passes it to the state check, the token dispatcher and
 * any registered token callback. register turns off HMS auto-init, then registerHmsDirect reads
 * the app id from the AGConnect config and requests a token for the "HCM" scope. The token is
 * dispatched, and push is then turned on with its asynchronous result only logged.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

class RegisterHms {
  private final static String TAG = "RegisterHms";

  /**
   * An empty token records failure code "401" and returns before the callback. A non-empty token
   * is recorded as "200", dispatched raw under "HUAWEI", and handed to the callback as "huawei:"
   * plus the token. Any exception records "402" with its message.
   */
  private void dispatch(Context context, String token) {
    try {
      if (TextUtils.isEmpty(token)) {
        PushTokenStateCheck.getInstance().addRegisterTokenState("HUAWEI", false, "401", "getToken is null", "410");
        PushLog.log(TAG, " dispatch huawei token is null");
        return;
      } else {
        PushTokenStateCheck.getInstance().addRegisterTokenState("HUAWEI", true, "200", "getToken:" + token, "400");
        PushTokenDispatcher.getInstance().dispatcherToken(context, "HUAWEI", token);
      }

      String type = "huawei";
      String hwToken = type + ":" + token;
      if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
        YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(hwToken);
        PushReporter.getInstance().newReportSucEvtToWellato(0L, "HuaweiCallbackEvt", null);
        PushLog.log(TAG, " dispatch newToken, " + hwToken);
      } else {
        PushReporter.getInstance().newReportFailEvtToWellato(0L, "HuaweiCallbackEvt", "", "", "");
        PushLog.log(TAG, " dispatch callback is null");
      }
    } catch (Exception e) {
      PushTokenStateCheck.getInstance().addRegisterTokenState("HUAWEI", false, "402", e.getMessage(), "410");
      PushLog.log(TAG, " dispatch error: " + StringUtil.exception2String(e));
    }
  }

  /**
   * The two try blocks are independent, so a failed token request still lets turnOnPush run.
   */
  private void registerHmsDirect(Context context) {
    try {
      String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
      String scope = "HCM";
      String token = HmsInstanceId.getInstance(context).getToken(appId, scope);
      PushLog.log(TAG, " registerThirdPartyPush " + "huawei" + ", appId=" + appId + ", token=" + token);
      // Only a token that was actually returned is dispatched; a throw from getToken skips
      // dispatch and records no state entry.
      this.dispatch(context, token);
    } catch (Throwable e) {
      PushLog.log(TAG, "registerThirdPartyPush " + "huawei" + " failed! ", e);
    }

    try {
      HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
          if (task.isSuccessful()) {
            Log.i(RegisterHms.TAG, "turnOnPush Complete");
          } else {
            Log.e(RegisterHms.TAG, "turnOnPush failed: ret=" + task.getException().getMessage());
          }
        }
      });
    } catch (Throwable e) {
      PushLog.log(TAG, "turnOnPush " + "huawei" + " failed! ", e);
    }
  }

  public void register(Context context) {
    // Auto-init is switched off before the explicit getToken call.
    HmsMessaging.getInstance(context).setAutoInitEnabled(false);
    registerHmsDirect(context);
  }
}

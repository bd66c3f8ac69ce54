/*
 * Registers with the Heytap push SDK and turns its callbacks into token dispatch or failure
 * records. register stores the context and calls HeytapPushManager.init and register with the app
 * key and secret, after which the SDK calls mPushCallback. onRegister with response code 0
 * dispatches the register ID on a pool thread to the state check, the token dispatcher and the
 * token callback. A nonzero code, or onError, records a failure state with code "810"; the other
 * callbacks only log.
 */
package com.yy.pushsvc;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.dispatch.PushTokenDispatcher;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.PushTokenStateCheck;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

class RegisterOppo {
  private final static String TAG = "RegisterOppo";

  private Context mContext;

  /**
   * Every callback logs through result; only onRegister and onError go on to dispatch or record
   * state.
   */
  private ICallBackResultService mPushCallback = new ICallBackResultService() {
    @Override
    public void onRegister(int responseCode, String registerID, String packageName, String miniPackageName) {
      StringBuilder sb = new StringBuilder();
      sb.append("onRegister() :");
      sb.append("responseCode:").append(responseCode);
      sb.append(" registerID:").append(registerID);
      sb.append(" packageName:").append(packageName);
      sb.append(" miniPackageName:").append(miniPackageName);
      result("onRegister", sb.toString());
      dispatchToken(responseCode, registerID);
    }

    @Override
    public void onUnRegister(int responseCode, String packageName, String miniPackageName) {
      StringBuilder sb = new StringBuilder();
      sb.append("onRegister() :");
      sb.append("responseCode:").append(responseCode);
      sb.append(" packageName:").append(packageName);
      sb.append(" miniPackageName:").append(miniPackageName);
      result("onUnRegister", sb.toString());
    }

    @Override
    public void onGetPushStatus(int code, int status) {
      String content = "code=" + code + ",status=" + status;
      result("onGetPushStatus", content);
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
      String content = "code=" + code + ",status=" + status;
      result("onGetNotificationStatus", content);
    }

    @Override
    public void onError(int errorCode, String message, String packageName, String miniPackageName) {
      StringBuilder sb = new StringBuilder();
      sb.append("onRegister() :");
      sb.append("errorCode:").append(errorCode);
      sb.append(" message:").append(message);
      sb.append(" packageName:").append(packageName);
      sb.append(" miniPackageName:").append(miniPackageName);
      result("onError", sb.toString());
      // The failure message stored in the state check is the whole text built above.
      uploadFailed(errorCode, sb.toString());//上传注册失败事件
    }

    @Override
    public void onSetPushTime(int code, String result) {
      String content = "code=" + code + ",result:" + result;
      result("onSetPushTime", content);
    }
  };

  /**
   * handleExternal is not read. Exceptions from init or register are caught and logged, so they
   * record no failure state.
   */
  private void registerOppoDirect(Context context, boolean handleExternal) {
    try {
      PushLog.log(TAG, "registerOppoDirect coloros:" + AppPackageUtil.getSystemPropertyValue("ro.build.version.opporom"));
      HeytapPushManager.init(context, true);
      HeytapPushManager.register(context, AppPackageUtil.getOpushAppkey(context), AppPackageUtil.getOpushAppSecret(context), mPushCallback);
    } catch (Exception e) {
      PushLog.log(TAG, ".onReceive, exception:" + e);
    }
  }

  public void register(Context context, boolean handleExternal) {
    // mContext is set before registering so the pool task in dispatchToken can use it.
    mContext = context;
    registerOppoDirect(context, handleExternal);
  }

  /**
   * Example: code 0 with ID "abc" dispatches "abc" under "OPPO" and passes "oppo:abc" to the
   * callback; code 12 records failure "12" with "abc" as the message.
   */
  private void dispatchToken(int responseCode, String registerID) {
    if (responseCode == 0) {

      // Dispatch runs on a PushThreadPool thread rather than inside the SDK callback; its errors
      // are caught and only logged.
      PushThreadPool.getPool().execute(new Runnable() {
        @Override
        public void run() {
          try {
            String type = "oppo";
            String token = type + ":" + registerID;
            PushLog.log(TAG, " dispatchToken oppo registerId:" + registerID);
            PushTokenStateCheck.getInstance().addRegisterTokenState("OPPO", true, null, "onRegId:" + registerID, "800");

            PushTokenDispatcher.getInstance().dispatcherToken(mContext, "OPPO", registerID);
            if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
              YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(token);
              PushReporter.getInstance().newReportSucEvtToWellato(0L, "OppoCallbackEvt", null);
              PushLog.log(TAG, " dispatchToken IYYPushTokenCallback.onSuccess, token = " + token);
            } else {
              PushReporter.getInstance().newReportFailEvtToWellato(0L, "OppoCallbackEvt", "", "", "");
              PushLog.log(TAG, " dispatchToken IYYPushTokenCallback is null");
            }
          } catch (Throwable ec) {
            PushLog.log(TAG, " dispatchToken ,erro =" + ec);
          }
        }
      });
    } else {
      uploadFailed(responseCode, registerID);
    }
  }

  /**
   * The code is stored as its decimal string, so -1 becomes "-1"; recording runs on a pool thread.
   */
  private void uploadFailed(final int code, final String msg){
    PushThreadPool.getPool().execute(new Runnable() {
      @Override
      public void run() {
        PushLog.log(TAG, " uploadFailed fail, code:" + code + ", msg = " + msg);
        PushTokenStateCheck.getInstance().addRegisterTokenState("OPPO", false, code+"", msg, "810");
      }
    });
  }


  /*打印结果
   * @param content
   * @param msg
   */
  private void result(String content, String msg) {
    PushLog.log(TAG, "- " + content + ":" + msg);
  }
}

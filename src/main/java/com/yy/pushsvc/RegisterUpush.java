package com.yy.pushsvc;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.thirdparty.PushUmengRegisterCallBack;
import com.yy.pushsvc.util.PushLog;

/**
 * Registers the Umeng channel; the token arrives in PushUmengRegisterCallBack.
 */
class RegisterUpush {
  private final static String TAG = "RegisterUpush";

  public static void register(Context context, boolean isMainProcess) {
    try {
      PushLog.log(TAG, "register, isMainProcess=" + isMainProcess);
      PushReporter.getInstance().newReportSucEvtToWellato(0L, "RegisterUmengPush", null);
      PushAgent.getInstance(context).register(new PushUmengRegisterCallBack(context));
    } catch (Throwable e) {
      PushLog.log(TAG, "register error: " + e);
    }
  }
}

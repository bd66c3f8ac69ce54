package com.yy.pushsvc;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

/**
 * Registers the Meizu push channel with the app id and key of the manifest.
 */
class RegisterMeizu {
  private final static String TAG = "RegisterMeizu";

  public void register(Context context) {
    String appId = AppPackageUtil.getMeizuPushAppId(context);
    String appKey = AppPackageUtil.getMeizuPushAppKey(context);
    PushLog.log(TAG, "register appId=" + appId);
    PushManager.register(context, appId, appKey);
  }
}

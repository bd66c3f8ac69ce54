/*
 * Starts Xiaomi push registration with the app id and key that AppPackageUtil reads from the
 * context, then routes the Xiaomi SDK's own logging into PushLog under a fixed prefix.
 */
package com.yy.pushsvc;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

class RegisterXiaomi {

    public void register(Context context) {
        MiPushClient.registerPush(context, AppPackageUtil.getXiaomiAppid(context), AppPackageUtil.getXiaomiAppkey(context));
        Logger.setLogger(context, new LoggerInterface() {

            // The SDK's tag is dropped, so every line is logged with the same prefix instead.
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                PushLog.log("PushMgr.xiaomiLog, " + content + "," + t);
            }

            @Override
            public void log(String content) {
                PushLog.log("PushMgr.xiaomiLog, " + content);
            }
        });
    }
}

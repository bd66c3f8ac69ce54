/*
 * Sets up a logging service from a LogConfig and then writes push log lines through it. The
 * constructor first records the app context, package name and process name in AppRuntimeInfo. It
 * then configures the log service from ServiceLocator with the config's sizes and path, and a
 * level chosen by the test flag. Finally it flushes once. After construction, i() sends each
 * message as an info line.
 */
package com.yy.pushsvc.log;

import android.content.Context;

import app.host.ServiceLocator;

import com.yy.pushsvc.CommonHelper;

import app.log.DualLogFacade;
import app.log.LogLevels;

import tv.athena.klog.api.ILogService;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.util.ProcessNameUtils;
import tv.athena.util.AppRuntimeInfo;

public class KLogHandler implements ILogHandler {
    public KLogHandler(Context context,LogConfig logConfig) {
        // mainProcess is true only when the current process name equals the package name. For
        // example, a process "pkg:push" in package "pkg" is not the main process.
        AppRuntimeInfo.INSTANCE
                .appContext(context)         //app context
                .packageName(context.getPackageName())        //包名
                .processName(ProcessNameUtils.INSTANCE.getMyProcessName())
                .debuggable(true)
                .mainProcess(FP.eq(AppRuntimeInfo.packageName, AppRuntimeInfo.processName));

        ServiceLocator.ServiceManagerHolder serviceManagerHolder=ServiceLocator.HOLDER;
        // The test flag selects the test log level, otherwise the release level. A public key is
        // passed only when the config asks for encryption.
        serviceManagerHolder.getService(tv.athena.klog.api.ILogService.class).config()
                .logCacheMaxSiz(logConfig.getCacheMaxSize())
                .singleLogMaxSize(logConfig.getSingleMaxSize())
                .logLevel(CommonHelper.getTestFlag(context) ?
                        LogLevels.INSTANCE.getTestLevel() : LogLevels.INSTANCE.getReleaseLevel())
                .processTag("YYPushSDK")
                .logPath(logConfig.getLogpath())
                .publicKey(logConfig.isNeedEncrypt() ? "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b" : "")
                .apply();

        // Flushes right after apply(), so the new settings are in effect before the first log line
        // is written.
        serviceManagerHolder.getService(tv.athena.klog.api.ILogService.class).flush();
    }

    @Override
    public void i(String content) {
        // Every line uses the fixed tag "PushLog", whatever processTag the config holds.
        DualLogFacade.info("PushLog",content);
    }
}

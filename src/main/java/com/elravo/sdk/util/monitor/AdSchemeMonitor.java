/*
 * Starts an activity-lifecycle check for one ad slot through NoahMonitor, and calls every
 * NoahMonitor method by reflection, using its class name and JVM signature. startIfNeeded reads a
 * global on/off switch and installs the success and intercept rule lists once. It then calls start
 * and posts a delayed collectResult call that receives the lifecycle callbacks start returned.
 * Rule lists come from global config, with built-in fallbacks from getProcessRules that are
 * non-empty only for matching host package names. The static initialized flag is the only shared
 * state.
 */
package com.elravo.sdk.util.monitor;

import android.util.Log;

import com.elravo.api.monitor.NoahMonitor;
import com.elravo.baseutil.CollectionUtils2;
import com.elravo.baseutil.StringUtils2;
import com.elravo.common.ThreadManager;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.iso.ReflectiveInvoker;
import com.elravo.sdk.service.SdkServiceLocator;

import config.LocalConfig;

public abstract class AdSchemeMonitor {
    private static final String TAG = "AdSchemeMonitor";

    /**
     * 是否已经初始化
     */
    public static boolean initialized = false;

    public static void startIfNeeded(NoahMonitor.ResultVerifyCallback resultVerifyCallback,
                                     String slotKey) {
        try {
            // Any value other than 1 turns the check off; a missing key reads as 1, so monitoring
            // is on by default.
            int isOpen = SdkServiceLocator.getInstance().getSdkConfig().getGlobalSdkConfigInt("noah_activity_check_enable", 1);

            if (isOpen != 1) {
                Log.e(TAG, "AdSchemeMonitor fuc disable");

                // The caller still hears back: onError(String) is invoked with the reason, and the
                // method returns before rules are loaded or monitoring starts.
                ReflectiveInvoker.invokeMethod(resultVerifyCallback, new Object[]{"monitor_fuc_disable"},
                        "com.elravo.api.monitor.NoahMonitor$ResultVerifyCallback", "onError", "(Ljava/lang/String;)V");
                return;
            }

            // Runs before start so the rule lists are already installed when monitoring begins.
            initProcesses();

            NoahMonitor.AdMonitorActLifecycleCallbacks adMonitorActLifecycleCallbacks = (NoahMonitor.AdMonitorActLifecycleCallbacks)ReflectiveInvoker.invokeStaticForResult(new Object[]{AdEngineBase.getApplication(), resultVerifyCallback, slotKey},
                    "com.elravo.api.monitor.NoahMonitor",
                    "start",
                    "(Landroid/app/Application;Lcom/elravo/api/monitor/NoahMonitor$ResultVerifyCallback;Ljava/lang/String;)Lcom/elravo/api/monitor/NoahMonitor$AdMonitorActLifecycleCallbacks;"
            );
            // A null result means there is nothing to collect, so no delayed task is posted.
            if (adMonitorActLifecycleCallbacks != null) {
                scheduleResultCollection(resultVerifyCallback, adMonitorActLifecycleCallbacks);
            }
        } catch (Throwable th) {
            // Every Throwable lands here, including reflection failures and a failed cast; only
            // the message is logged and resultVerifyCallback is not told.
            RunLog.e(TAG, "AdSchemeMonitor startIfNeed exp ; " + th.getMessage());
        }
    }

    /**
     * Converts the configured window from seconds: the default 10 gives 10000 ms, and the 1000L
     * factor makes the product a long so large settings do not overflow int.
     */
    public static long getCheckTimeMillis() {
        // 秒转毫秒
        return LocalConfig.getInt("noah_activity_check_time", 10) * 1000L;
    }

    public static void initProcesses() {
        if (!initialized) {
            // The getProcessRules fallback is built before the lookup, even when the config key is
            // present.
            String successRule = SdkServiceLocator.getInstance().getSdkConfig().getGlobalSdkConfigString("noah_activity_success_process", getProcessRules(true));
            // 反射初始化规则
            ReflectiveInvoker.invokeStatic(new Object[]{CollectionUtils2.toList(successRule)},
                    "com.elravo.api.monitor.NoahMonitor",
                    "initSuccessProcess",
                    "(Ljava/util/List;)V"
            );

            String interceptRules = SdkServiceLocator.getInstance().getSdkConfig().getGlobalSdkConfigString("noah_activity_intercept_process", getProcessRules(false));
            // 反射初始化规则
            ReflectiveInvoker.invokeStatic(new Object[]{CollectionUtils2.toList(interceptRules)},
                    "com.elravo.api.monitor.NoahMonitor",
                    "initInterceptProcess",
                    "(Ljava/util/List;)V"
            );

            // Set only after both install calls return; if an exception escapes either one, the
            // flag stays false and the next startIfNeeded repeats the whole setup.
            initialized = true;
        }
    }

    /**
     * Returns built-in rule strings, or "" when pkg_name is empty or does not match, in which case
     * whatever the config holds, or "", is installed.
     */
    public static String getProcessRules(boolean isSuccessProcess) {
        String pkgName = SdkServiceLocator.getInstance().getCommonParamByKey("pkg_name");
        if (StringUtils2.isEmpty(pkgName)) {
            return "";
        }
        pkgName = pkgName.toLowerCase();
        // Matching runs on the lowercased name, so mixed case still matches; the second prefix
        // begins with the first, so in effect the first prefix decides.
        if (!pkgName.startsWith("com.ucmobile") && !pkgName.startsWith("com.ucmobile.lite")) {
            return "";
        }

        // Success rules are comma-separated groups, each a run of Activity:event steps ending in
        // "|"; every group ends on a stop event.
        if (isSuccessProcess) {
            // 示例："InnerUCMobile:pause|InnerUCMobile:stop|,InnerUCMobile:pause|ProxyActivity:create|InnerUCMobile:stop|,InnerUCMobile:pause|BrowserActivity:create|BrowserActivity:resume|InnerUCMobile:stop|"
            return "InnerUCMobile:pause|InnerUCMobile:stop|" +
                    "," +
                    "InnerUCMobile:pause|ProxyActivity:create|InnerUCMobile:stop|" +
                    "," +
                    "InnerUCMobile:pause|BrowserActivity:create|BrowserActivity:resume|InnerUCMobile:stop|" +
                    "," +
                    "HCRewardVideoActivity:pause|InnerUCMobile:stop|HCRewardVideoActivity:stop|" +
                    "," +
                    "HCRewardVideoActivity:pause|HCRewardVideoActivity:stop|";
        }
        // Intercept rules use the same format, and every group ends on a resume event.
        return "InnerUCMobile:pause|ProxyActivity:create|InnerUCMobile:resume|" +
                "," +
                "InnerUCMobile:pause|InnerUCMobile:resume|" +
                "," +
                "HCRewardVideoActivity:pause|HCRewardVideoActivity:resume";
    }

    public static void scheduleResultCollection(final NoahMonitor.ResultVerifyCallback resultVerifyCallback,
                                                final NoahMonitor.AdMonitorActLifecycleCallbacks adMonitorActLifecycleCallbacks) {

        // Collection is posted through ThreadManager with the delay from getCheckTimeMillis.
        ThreadManager.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                try {
                    // 检测结果
                    ReflectiveInvoker.invokeStatic(new Object[]{AdEngineBase.getApplication(), resultVerifyCallback, adMonitorActLifecycleCallbacks},
                            "com.elravo.api.monitor.NoahMonitor",
                            "collectResult",
                            "(Landroid/app/Application;Lcom/elravo/api/monitor/NoahMonitor$ResultVerifyCallback;Lcom/elravo/api/monitor/NoahMonitor$AdMonitorActLifecycleCallbacks;)V"
                    );
                } catch (Throwable th1) {
                    // Errors from collectResult are logged and swallowed, so the posted task never
                    // throws.
                    RunLog.e(TAG, "AdSchemeMonitor handleResult exp ; " + th1.getMessage());
                }
            }
        }, getCheckTimeMillis());
    }
}

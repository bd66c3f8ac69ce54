package com.yy.sdk.crashreport;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * The crash report's settings and files: the crash folder (crashreport in the cache, where the
 * facade writes its crash reports too), report ids, the report data file of each report and its
 * log file. The app key and extra parameters come from the facade's settings.
 */
public final class CrashCore {
    private static Context context;
    private static boolean anrStateEnabled = true;

    private CrashCore() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getCrashId() {
        return UUID.randomUUID().toString();
    }

    public static String getCrashDir() {
        File dir = new File(context.getCacheDir(), "crashreport");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getAppKey() {
        CrashReport.CrashReportBuilder config = CrashReport.INSTANCE.getConfig();
        return config == null ? "" : config.getAppId();
    }

    public static boolean isAnrStateEnabled() {
        return anrStateEnabled;
    }

    public static void setAnrStateEnabled(boolean enabled) {
        anrStateEnabled = enabled;
    }

    /** Opens crash_&lt;id&gt;.syslog in the crash folder as the log of report id. */
    public static void initCrashLog(String id) throws IOException {
        CrashLogger.open(new File(getCrashDir(), "crash_" + id + ".syslog"));
    }

    /**
     * Writes report_&lt;id&gt;.json in the crash folder: id, type, time, stack, the extra value,
     * the app key, the facade's uid, plugin version and extra parameters; returns its path.
     */
    public static String buildReportData(String id, String type, long time, String stack, int extra) {
        File file = new File(getCrashDir(), "report_" + id + ".json");
        try {
            JSONObject data = new JSONObject();
            data.put("crashId", id);
            data.put("crashType", type);
            data.put("time", time);
            data.put("stack", stack);
            data.put("extra", extra);
            data.put("appKey", getAppKey());
            data.put("uid", CrashReport.INSTANCE.getUid());
            data.put("pluginVersion", CrashReport.INSTANCE.getPluginVersion());
            JSONObject params = new JSONObject();
            for (Map.Entry<String, String> entry : CrashReport.INSTANCE.getExtraInfo().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            CrashReport.ParamsProvider provider = CrashReport.INSTANCE.getParamsProvider();
            if (provider != null) {
                for (Map.Entry<String, String> entry : provider.getParams().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("params", params);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            CrashReportLog.logException("CrashCore", "buildReportData", e);
        }
        return file.getPath();
    }
}

package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the last ad response on disk (cache/ssp_response/last.json) for feedback reports.
 */
public final class SaveResponseTask implements Runnable {
    public final String requestId;
    public final String response;

    public SaveResponseTask(String requestId, String response) {
        this.requestId = requestId;
        this.response = response;
    }

    public static File responseFile(Context context) {
        return new File(new File(context.getCacheDir(), "ssp_response"), "last.json");
    }

    @Override
    public void run() {
        Context context = AppEnv.appContext;
        if (context == null || response == null) {
            return;
        }
        File file = responseFile(context);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("// " + requestId + "\n").getBytes(StandardCharsets.UTF_8));
            out.write(response.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger2.error("ssp_sdk", "save response", e);
        }
    }
}

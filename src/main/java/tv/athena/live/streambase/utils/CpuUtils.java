package tv.athena.live.streambase.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The CPU's name as the kernel reports it (/proc/cpuinfo "Hardware" or "model name"), else the
 * build's hardware name.
 */
public class CpuUtils {

    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            String modelName = null;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if ("Hardware".equals(key) && !value.isEmpty()) {
                    return value;
                }
                if (modelName == null && "model name".equals(key) && !value.isEmpty()) {
                    modelName = value;
                }
            }
            if (modelName != null) {
                return modelName;
            }
        } catch (Throwable ignored) {
            // no cpuinfo: fall back to the build's hardware name
        }
        return Build.HARDWARE;
    }
}

package com.yy.secure.deviceidentifiertest;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the device-identifier SDK (outside code, no registry serves it): a random device
 * id made once and kept in a file under the given folder, and the device facts as JSON.
 */
public class VirtualDevice {
    private static final String ID_FILE = ".virtual_device_id";

    public String getDeviceID(Context context, String dirPath) {
        File file = new File(dirPath, ID_FILE);
        try {
            if (file.isFile()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] b = new byte[(int) file.length()];
                    int n = in.read(b);
                    String id = new String(b, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim();
                    if (!id.isEmpty()) {
                        return id;
                    }
                }
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(id.getBytes(StandardCharsets.UTF_8));
            }
            return id;
        } catch (Exception e) {
            return null;
        }
    }

    public String getDeviceInfo(Context context, String dirPath) {
        try {
            JSONObject info = new JSONObject();
            info.put("device_id", getDeviceID(context, dirPath));
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            info.put("release", Build.VERSION.RELEASE);
            return info.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

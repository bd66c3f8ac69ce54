package com.norvabex.sspsdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Device codes sent with ad requests: a per-slot code (md5 of the slot and the device's Android
 * id) and a static one (md5 of the Android id).
 */
public final class AdDeviceInfo {
    private static volatile AdDeviceInfo instance;
    public final String androidId;

    @SuppressLint("HardwareIds")
    private AdDeviceInfo(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
            // no id
        }
        androidId = id != null ? id : "";
    }

    public static AdDeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDeviceInfo.class) {
                if (instance == null) {
                    instance = new AdDeviceInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getDeviceCode(String codeId) {
        return AdUtils.md5Hex(codeId + "_" + androidId);
    }

    public String getStaticDeviceCode() {
        return AdUtils.md5Hex(androidId);
    }
}

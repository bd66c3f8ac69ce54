package com.yy.pushsvc.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {
    /** The ROM name and version of this device. */
    public static class RomInfo {
        private final String name;
        private final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String display() {
            return name + "_" + version;
        }

        @Override
        public String toString() {
            return "RomInfo{name=" + name + ", version=" + version + "}";
        }
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static RomInfo getRomInfo() {
        String miui = systemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(miui)) return new RomInfo("miui", miui);
        return new RomInfo(Build.MANUFACTURER, Build.DISPLAY);
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable t) {
            return "";
        }
    }
}

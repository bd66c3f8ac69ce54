package com.norvabex.sspsdk.internal;

import android.os.Build;

import java.util.Locale;

/**
 * The phone maker's ROM, to pick its app store: 1 Huawei, 2 vivo, 3 OPPO/OnePlus/realme,
 * 4 Xiaomi, 5 Honor, 0 other.
 */
public final class RomUtil {
    private RomUtil() {
    }

    public static int getRomType() {
        String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (brand.contains("honor")) {
            return 5;
        }
        if (brand.contains("huawei")) {
            return 1;
        }
        if (brand.contains("vivo")) {
            return 2;
        }
        if (brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme")) {
            return 3;
        }
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            return 4;
        }
        return 0;
    }
}

package com.dw.android.itna;

/** The device facts the fingerprint library reads from Java: the OAID the host hands in. */
public class SystemUtils {
    private static volatile String oaid = "";

    public static void setOAID(String value) {
        oaid = value == null ? "" : value;
    }

    public static String getOAID() {
        return oaid;
    }
}

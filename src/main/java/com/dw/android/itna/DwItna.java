/*
 * Static bridge to the native library "androiditna". The static block loads the library once when
 * the class is first used. Nearly every entry point is a native method that takes a Context, byte
 * arrays, an app key or identifier strings. The few Java bodies only delegate: stop() goes to the
 * SensorMgr singleton, getKVersion() to x5(), getAndroidSysId() to x6 with type 1, and setOAID()
 * to SystemUtils.
 */
package com.dw.android.itna;

import android.annotation.SuppressLint;
import android.content.Context;

import app.log.DualLogFacade;

import java.security.interfaces.RSAPublicKey;

@SuppressWarnings("unused")
public class DwItna {

    private static RSAPublicKey publicKey;
    private static String sUdbId = "";
    private static String shdidId = "";


    static private boolean mLoaded;


    static {
        try {
            System.loadLibrary("androiditna");
            mLoaded = true;
        } catch (Throwable e) {
            mLoaded = false;
            DualLogFacade.e("ipl", "load itna fail, " + e);
            // Rethrowing makes class initialization fail, so callers get an error on first use
            // instead of a class whose native methods would fail to link.
            throw e;
        }
    }


    public static native byte[] exec(Context cxt, byte[] data, String appkey, int error);

    public static native byte[] exec(Context cxt, byte[] data);

    public static native byte[] exec(Context cxt, byte[] data, byte[] extra, String appkey, int error);

    public static native boolean init(String appkey);

    public static native String getHdId();

    /**
     * stop collect data
     */
    public static synchronized void stop() {
        // Synchronized on the DwItna class, so it cannot interleave with getAndroidSysId. The stop
        // work itself happens in native doStop.
        SensorMgr.getInstance().doStop();
    }

    public static int getKVersion() {
        return x5();
    }
    public static String getUdbId() {
        return sUdbId;
    }
    private static native String x6(Context cxt, int type);
    public static synchronized String getAndroidSysId(Context cxt)
    {
        // Type 1 is the only selector passed to x6 from Java.
        return x6(cxt, 1);
    }
    public static native void setInstall(boolean isNewInstall);
    public static native void setHdid(String ids);
    public static native void setBdId(String ids, String signature);

    @SuppressLint("NewApi")

    public static void setOAID(String oaid) {

        SystemUtils.setOAID(oaid);

    }

    public static native void setUdbId(String ids);

    public static native int x1(int type, double[] values);

    public static native String x2(int type);

    public static native int x3(String value);

    private static native byte[] md5(byte[] bytes);

    private static native byte[] x4(Context cxt, byte[] data, String appkey, String input, String FileName, int error);

    private static native byte[] JavaItnaExec(Context cxt, byte[] data, String appkey, String signature, int error);

    private static native byte[] decrypt(RSAPublicKey publicKey, byte[] data);

    private static native RSAPublicKey loadPublicKeyByStr(String key);

    public static native int x5();

}

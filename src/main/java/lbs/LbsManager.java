package lbs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.telephony.TelephonyManager;

import logging.LogRegistry;

/**
 * The carrier (ISP) the signalling library picks its access points by. The type is worked out
 * from the SIM's operator code once and kept until the network changes; start() watches for
 * that, stop() ends the watch.
 */
public class LbsManager {
    public static final int ISP_UNKNOWN = 0;
    public static final int ISP_TELECOM = 1;
    public static final int ISP_UNICOM = 2;
    public static final int ISP_MOBILE = 3;

    private static volatile Integer cachedIsp;

    private final Context context;
    private ConnectivityManager.NetworkCallback callback;

    public LbsManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public synchronized void start() {
        if (callback != null || context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                clear(context);
            }

            @Override
            public void onLost(Network network) {
                clear(context);
            }
        };
        try {
            cm.registerDefaultNetworkCallback(callback);
        } catch (RuntimeException e) {
            LogRegistry.info("LbsManager", "cannot watch the network: " + e);
            callback = null;
        }
    }

    public synchronized void stop() {
        if (callback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                cm.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        callback = null;
    }

    /** The carrier type of the SIM: one of the ISP_ constants. */
    public static int getIspType(Context context) {
        Integer isp = cachedIsp;
        if (isp == null) {
            isp = ispOf(operatorOf(context));
            cachedIsp = isp;
        }
        return isp;
    }

    /** Forgets the carrier type, so the next query works it out again. */
    public static void clear(Context context) {
        cachedIsp = null;
    }

    private static String operatorOf(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static int ispOf(String mccMnc) {
        switch (mccMnc) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return ISP_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return ISP_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return ISP_TELECOM;
            default:
                return ISP_UNKNOWN;
        }
    }
}

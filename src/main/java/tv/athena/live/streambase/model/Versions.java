/*
 * Fills every field in the constructor: the thunder version from the ThunderManager singleton, the
 * package name through DeviceInfo, and brand, model and screen size from the platform. Two private
 * helpers then supply the first IPv4 address and the network type, turning unreadable interfaces
 * or missing network info into "" or the unavailable code.
 */
package tv.athena.live.streambase.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.DeviceInfo;
import tv.athena.live.streambase.utils.NetworkUtils;

/**
 * Version strings and device facts gathered once at construction. The fields are public and can be changed
 * afterwards.
 */
public class Versions {

    public String hostVersion;

    public String clientVersion;

    public String thunderVersion;

    public String cdnPlayerVersion;

    public String liveKitVersion;

    public String systemVersion;

    /** 1: Android. */
    public int osType = 1;

    public String brand;

    public String deviceModel;

    /** The screen's sides in pixels, "width*height". */
    public String displaySize;

    /** The device's first non-loopback IPv4 address, "" when it has none. */
    public String clientIp;

    /** The network at construction: 0 none, 1 mobile, 2 Wi-Fi, 3 other (NetworkUtils.ConnectionType order). */
    public int netType;

    public Versions(Context context, String clientVer, String hosVer) {
        // hostVersion takes the second argument and clientVersion the third, as written.
        hostVersion = clientVer;
        clientVersion = hosVer;
        // The kit and player versions are fixed strings, not read from the device.
        liveKitVersion = "2.11.24-voice";
        cdnPlayerVersion = "empty";
        thunderVersion = ThunderManager.getInstance().getThunderVersion();
        // systemVersion is set from the app package name via DeviceInfo.
        systemVersion = DeviceInfo.getAppPackageName(context);
        brand = Build.BRAND;
        deviceModel = Build.MODEL;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displaySize = metrics.widthPixels + "*" + metrics.heightPixels;
        clientIp = findClientIp();
        netType = readNetType(context);
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first address that
     * is IPv4 and not loopback; IPv6 and loopback addresses are passed over. Any throwable,
     * including a null enumeration rejected by Collections.list, ends the search with "".
     */
    private static String findClientIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
            // no interfaces readable: no address
        }
        return "";
    }

    /**
     * Maps the active network to a ConnectionType ordinal, so reordering that enum changes the
     * stored numbers. A missing ConnectivityManager, no active network or an unconnected one gives
     * NetworkUnavailable; any type other than mobile or Wi-Fi gives ConnectedViaOther.
     */
    private static int readNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkUtils.ConnectionType.NetworkUnavailable.ordinal();
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkUtils.ConnectionType.ConnectedViaMobile.ordinal();
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkUtils.ConnectionType.ConnectedViaWifi.ordinal();
        }
        return NetworkUtils.ConnectionType.ConnectedViaOther.ordinal();
    }

    /**
     * Prints only the version strings, none of the device facts.
     */
    @Override
    public String toString() {
        return "Versions{" +
                "hostVersion='" + hostVersion + '\'' +
                "clientVersion='" + clientVersion + '\'' +
                ", cdnPlayerVersion='" + cdnPlayerVersion + '\'' +
                ", thunderVersion='" + thunderVersion + '\'' +
                ", liveKitVersion='" + liveKitVersion + '\'' +
                '}';
    }
}

package live.adapter;

import app.log.DualLogFacade;
import appstate.AppBackgroundState;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Wraps address lookups so that none run while the background flag is set; callers get empty
 * results instead.
 */
public class IpAddressHelper {

    public static String safeHostAddress(InetAddress address) {
        // While in the background the caller receives an empty string rather than an address, so
        // callers must accept "".
        if (AppBackgroundState.INSTANCE.backgroundFlag().getValue()) {
            log("can not getHostAddress  in background");
            return "";
        }
        String host = address.getHostAddress();
        log("getHostAddress getHostAddress :%s, ip:%s", address, host);
        return host;
    }

    public static Enumeration<InetAddress> safeInetAddresses(NetworkInterface networkInterface) {
        // Placeholder with no elements, returned when the lookup is skipped or fails; nextElement
        // yields null rather than throwing.
        Enumeration<InetAddress> inetAddresses = new Enumeration<InetAddress>() {
            @Override
            public boolean hasMoreElements() {
                return false;
            }

            @Override
            public InetAddress nextElement() {
                return null;
            }
        };
        if (AppBackgroundState.INSTANCE.backgroundFlag().getValue()) {
            log("can not getInetAddresses  in background");
            return inetAddresses;
        }
        inetAddresses = networkInterface.getInetAddresses();
        log("getInetAddresses inetAddresses:%s enable:%s", new Object[]{inetAddresses});
        return inetAddresses;
    }

    public static Enumeration<NetworkInterface> safeNetworkInterfaces() {
        Enumeration<NetworkInterface> networkInterfaces = new Enumeration<NetworkInterface>() {
            @Override
            public boolean hasMoreElements() {
                return false;
            }

            @Override
            public NetworkInterface nextElement() {
                return null;
            }
        };
        if (AppBackgroundState.INSTANCE.backgroundFlag().getValue()) {
            log("can not getNetworkInterfaces  in background");
            return networkInterfaces;
        }
        try {
            // Any Throwable here is logged and the empty placeholder is returned instead.
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (Throwable e) {
            DualLogFacade.errorThrowableFormat(TAG, "getNetworkInterfaces", e);
        }
        return networkInterfaces;
    }

    private static final String TAG = "IpConfigCache";

    private static void log(String message, Object... args) {
        DualLogFacade.debugFormat(TAG, message, args);
    }
}

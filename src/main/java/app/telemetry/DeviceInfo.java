/*
 * Reads device identifiers and the network operator code for a context, stripping whitespace from
 * the ids, and exposes one shared instance through a holder class; each lookup catches its own
 * exceptions and yields null on failure.
 */
package app.telemetry;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

import bridge.DeviceInfoUtil;

public class DeviceInfo {
    /**
     * Each match is a whitespace run or an empty string, so replaceAll("") removes all whitespace,
     * e.g. " ab c\n" becomes "abc".
     */
    public Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    public DeviceInfo() {
    }

    public static final class SingletonHolder {
        public static DeviceInfo instance;

        public static DeviceInfo getInstance() {
            return instance;
        }

        static {
            instance = new DeviceInfo();
        }
    }

    public static String getNetworkOperator2(Context context) {
        String operator = null;

        try {
            operator = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return operator;
    }
    
    public final String getDeviceId(Context context) {

        String id = null;

        try {
            id = DeviceInfoUtil.getDeviceId(context);
            // A null id makes matcher throw, which is caught, so null is returned.
            id = whitespacePattern.matcher(id).replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public final String getSubscriberId(Context context) {

        String id = null;

        try {
            id = DeviceInfoUtil.getSubscriberId(context);
            id = whitespacePattern.matcher(id).replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }
}

/*
 * Parses numbers from strings or objects without throwing, logging each failure through Logger2
 * and returning 0 or a caller-supplied fallback.
 */
package tv.athena.live.streambase.utils;

import app.live.log.Logger2;

public class SafeTypeParser {

    private static final String LOG_TAG = "SafeTypeParser";

    /**
     * Null, malformed or out-of-range input returns 0. For example, "2147483648" overflows int and
     * gives 0, which cannot be told apart from a real "0".
     */
    public static int parseInt(String string) {
        String log = "parseInt: error:";
        int value = 0;

        try {
            value = Integer.parseInt(string);
        } catch (Throwable e) {
            Logger2.errorWithThrowable(LOG_TAG, log, e);
        }

        return value;
    }

    public static long parseLong(String string) {
        String log = "parseLong: error:";
        long value = 0;

        try {
            value = Long.parseLong(string);
        } catch (Throwable e) {
            Logger2.errorWithThrowable(LOG_TAG, log, e);
        }

        return value;
    }

    public static int parseIntOrDefault(Object string, int defaultValue) {
        int returnNum = defaultValue;
        try {
            // Parses the object's toString, so 12L parses to 12. A null object throws
            // NullPointerException, which is caught and gives defaultValue, and " 7" also falls
            // back because parseInt does not trim.
            returnNum = Integer.parseInt(string.toString());
        }catch (Exception e) {
            returnNum = defaultValue;
            Logger2.error(LOG_TAG, "safeParseInt failed, return fallback: " + returnNum +", e:" + e);
        }
        return returnNum;
    }
}

/*
 * Parses a float, returning -1.0 and logging a warning on failure, null input included.
 */
package app.support;

public class SafeParser {


    public static final String TAG = "SafeParseUtil";

    public static float parseFloatSafely(String str) {
        float result = -1.0F;
        try {
            result = Float.parseFloat(str);
        } catch (Exception e) {
            Logger2.warn(TAG, "parseFloat error: "+e);
        }
        return result;
    }
}

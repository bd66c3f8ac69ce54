/*
 * Clears the named JVM system property, swallowing any Throwable; the returned string is always
 * the initial constant, never the removed value.
 */
package app.prefs;

public final class SystemPropertyUtil {

    public static String clearProperty(String key) {
        String val = "";
        try {
            System.clearProperty(key);
        } catch (Throwable ignore) {
        }
        return val;
    }
}

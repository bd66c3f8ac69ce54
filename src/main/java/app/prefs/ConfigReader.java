/*
 * Looks a key up as a JVM system property and, when StringUtil2.isEmpty reports that value empty,
 * reads the .SystemConfig entry for the key from ConfigFileStore instead.
 */
package app.prefs;

import common.StringUtil2;

import java.io.File;

public final class ConfigReader {

    public static String readConfig(String key) {
        String val = "";
        try {
            val = System.getProperty(key);
        } catch (Throwable ignore) {
        }
        if (StringUtil2.isEmpty(val)) {
            val = ConfigFileStore.read(".SystemConfig" + File.separator + key);
        }
        return val;
    }
}

/*
 * Static front for GradientSpec: each method passes the Context to the matching GradientSpec
 * static and returns its result unchanged. The exceptions are the three entry getters, which
 * rewrap the loaded ChannelContext as a ConfigEntry through copyOf and so return null whenever the
 * load returns null. Only getIdentifier and getEntry are synchronized, and both lock on the
 * ConfigManager class.
 */
package collections;

import config.GradientSpec;
import android.content.Context;

public class ConfigManager extends GradientSpec {
    public synchronized static String getIdentifier(Context context) {
        return GradientSpec.getIdentifier(context);
    }

    public synchronized static ConfigEntry getEntry(Context applicationContext) {
        return ConfigEntry.copyOf(GradientSpec.loadEntry(applicationContext));
    }

    public static void reset(Context applicationContext) {
        GradientSpec.reset(applicationContext);
    }

    public static String getVersion(Context context) {
        return GradientSpec.getVersion(context);
    }

    public static String getChannel(Context context) {
        return GradientSpec.getChannel(context);
    }

    public static String getSecret(Context context) {
        return GradientSpec.getSecret(context);
    }

    public static String getSession(Context context) {
        return GradientSpec.getSession(context);
    }

    /**
     * Any Exception thrown by GradientSpec.isEnabled propagates to the caller.
     */
    public static boolean isEnabled(Context context) throws Exception {
        return GradientSpec.isEnabled(context);
    }

    public static ConfigEntry getLastEntry(Context applicationContext) {
        return ConfigEntry.copyOf(GradientSpec.loadLastEntry(applicationContext));
    }

    public static ConfigEntry getCurrentEntry(Context applicationContext) {
        return ConfigEntry.copyOf(GradientSpec.loadCurrentEntry(applicationContext));
    }
}

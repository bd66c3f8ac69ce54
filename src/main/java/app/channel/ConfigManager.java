/*
 * Caches one ModuleConfig per module name, created lazily under a lock on ConfigManager.class. At
 * most one config is primary; it is kept in its own field and also stored in the map.
 */
package app.channel;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    public static ConcurrentHashMap<String, ModuleConfig> configs = new ConcurrentHashMap<>();
    public static ModuleConfig primaryConfig = null;

    /**
     * The second map read inside the lock stops two threads from both building a config for the
     * same name.
     */
    public static ModuleConfig getConfig(Context context, String moduleName) {
        ModuleConfig config = configs.get(moduleName);
        if (config != null) {
            return config;
        } else {
            synchronized (ConfigManager.class) {
                config = configs.get(moduleName);
                if (config == null) {
                    config = new ModuleConfig(context, moduleName, false);
                    configs.put(moduleName, config);
                    return config;
                }
                return config;
            }
        }
    }

    /**
     * Only the first call's name counts. Later calls return that primary even for another name.
     * The first call also overwrites any non-primary config already mapped under its name.
     */
    public static ModuleConfig getPrimaryConfig(Context context, String moduleName) {
        if (primaryConfig != null) {
            return primaryConfig;
        } else {
            synchronized (ConfigManager.class) {
                if (primaryConfig != null) {
                    return primaryConfig;
                }
                primaryConfig = new ModuleConfig(context, moduleName, true);
                configs.put(moduleName, primaryConfig);
            }
        }
        return primaryConfig;
    }

    /**
     * Returns null until getPrimaryConfig has run, and never creates a config itself.
     */
    public static ModuleConfig peekPrimaryConfig() {
        return primaryConfig;
    }
}

package statsconfig;

import app.core.InitConfig;

/**
 * The statistics settings the plugin framework starts its reporter with: app id, app key and
 * the reporting version.
 */
public class StatsOption extends InitConfig {
    public String appId;
    public String appKey;
    public String version;
}

package statsconfig;

import app.core.InitConfig;

/**
 * The statistics settings the plugin framework starts its reporter with: the statistics client's
 * settings (app key among them) plus the app id and the reporting version.
 */
public class StatsOption extends InitConfig {
    public String appId;
    public String version;
}

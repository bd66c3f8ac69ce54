package statisoption;

import app.core.InitConfig;

/** The push SDK's settings for its statistics client: the statistics app key and channel. */
public class WellatoInitParams extends InitConfig {
    public String wellatoAppKey;
    public String businessAppKey;

    @Override
    public String getAppKey() {
        return wellatoAppKey;
    }
}

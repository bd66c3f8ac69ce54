package com.norvabex.sspsdk;

/**
 * The settings the ad SDK starts with: the media's app id and name, the main process, what the
 * host lets it read (QyCustomMade), debug logging and whether requests must use HTTPS.
 */
public class QySdkConfig {
    private String appId = "";
    private String appName = "";
    private String mainProcessName = "";
    private QyCustomMade qyCustomMade;
    private boolean debug;
    private boolean forceRequestHttps;

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getMainProcessName() {
        return mainProcessName;
    }

    public QyCustomMade getQyCustomMade() {
        return qyCustomMade;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isForceRequestHttps() {
        return forceRequestHttps;
    }

    public void setForceRequestHttps(boolean forceRequestHttps) {
        this.forceRequestHttps = forceRequestHttps;
    }

    public static class Builder {
        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            config.appId = appId == null ? "" : appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName == null ? "" : appName;
            return this;
        }

        public Builder mainProcessName(String mainProcessName) {
            config.mainProcessName = mainProcessName == null ? "" : mainProcessName;
            return this;
        }

        public Builder qyCustomMade(QyCustomMade qyCustomMade) {
            config.qyCustomMade = qyCustomMade;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}

// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the app's key, the scheme of the ad
// server and the values the app hands in (OAID).
package com.elravo.api;

public class NoahSdkConfig {
    private final String appKey;
    private final boolean useHttps;
    private final NoahOuterSettings outerSettings;

    private NoahSdkConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.useHttps = builder.useHttps;
        this.outerSettings = builder.outerSettings;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public NoahOuterSettings getOuterSettings() {
        return outerSettings;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Device values the app knows and the SDK asks for when it builds a request. */
    public static class NoahOuterSettings {
        public String getOAID() {
            return "";
        }

        public String getOAID2() {
            return "";
        }
    }

    public static class Builder {
        private String appKey;
        private boolean useHttps = true;
        private NoahOuterSettings outerSettings;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setUseHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings outerSettings) {
            this.outerSettings = outerSettings;
            return this;
        }

        public NoahSdkConfig build() {
            return new NoahSdkConfig(this);
        }
    }
}

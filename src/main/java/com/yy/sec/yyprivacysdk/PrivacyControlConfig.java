package com.yy.sec.yyprivacysdk;

/** The privacy SDK's switches: debug logging of each guarded query, and caching of query results. */
public class PrivacyControlConfig {
    public final boolean isDebug;
    public final boolean valueCache;

    private PrivacyControlConfig(Builder builder) {
        isDebug = builder.debugModel;
        valueCache = builder.cacheSwitch;
    }

    public static class Builder {
        private boolean debugModel;
        private boolean cacheSwitch;

        public Builder setDebugModel(boolean debugModel) {
            this.debugModel = debugModel;
            return this;
        }

        public Builder setCacheSwitch(boolean cacheSwitch) {
            this.cacheSwitch = cacheSwitch;
            return this;
        }

        public PrivacyControlConfig build() {
            return new PrivacyControlConfig(this);
        }
    }
}

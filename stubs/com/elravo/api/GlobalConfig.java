// Stand-in for the huichuan ad SDK (outside code, not rebuilt): app-wide switches given at init.
package com.elravo.api;

public class GlobalConfig {
    private final boolean debug;

    private GlobalConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}

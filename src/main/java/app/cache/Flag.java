/*
 * Immutable on/off switch, set only through the public constructor or through FlagBuilder, which
 * gives off when setEnabled is never called.
 */
package app.cache;

/**
 * 开关
 */
public final class Flag {
    private boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    private Flag() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 开关建造者
     */
    public static final class FlagBuilder {
        private boolean enabled;

        public Flag build() {
            return new Flag(enabled);
        }

        public FlagBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}

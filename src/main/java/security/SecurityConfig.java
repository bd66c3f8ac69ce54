package security;

/** Whether the mini-app bridge serves only pages of whitelisted hosts (on unless turned off). */
public final class SecurityConfig {
    private static final SecurityConfig INSTANCE = new SecurityConfig();
    private volatile boolean hostCheckEnabled = true;

    public static SecurityConfig getInstance() {
        return INSTANCE;
    }

    public boolean isHostCheckEnabled() {
        return hostCheckEnabled;
    }

    public void setHostCheckEnabled(boolean enabled) {
        hostCheckEnabled = enabled;
    }
}

package com.yy.pushsvc.base;

/**
 * The push SDK's process-wide settings: the options the host set through PushMgr.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private volatile OptionConfig optConfig = new OptionConfig.Builder().build();

    public static AppInfo instance() {
        return INSTANCE;
    }

    public OptionConfig getOptConfig() {
        return optConfig;
    }

    public void setOptConfig(OptionConfig optConfig) {
        if (optConfig != null) this.optConfig = optConfig;
    }
}

/*
 * Holds the live platform's setup: one CommonConfig for shared values such as the application
 * context, app id and log delegate, plus a list of per-module BaseConfig objects. The getters and
 * setters for the shared values forward to that CommonConfig. Module configs are appended with
 * addModelConfig.
 */
package tv.athena.live.api;

import android.content.Context;

import java.util.ArrayList;

import tv.athena.live.common.BaseConfig;

import app.config.CommonConfig;

/**
 * 平台配置。可通过append各子模块的配置进行细粒度设置。
 */
public class LivePlatformConfig {

    private final CommonConfig commonConfig = new CommonConfig();

    /**
     * Keeps insertion order. Callers get this same list back from getModuleConfigs, not a copy.
     */
    private final ArrayList<BaseConfig> moduleConfigs = new ArrayList<>();

    /**
     * 追加module的配置
     */
    public void addModelConfig(BaseConfig config) {
        // Null and duplicate configs are ignored. Duplicates are judged by equals through
        // contains, so an equal config added twice is stored once.
        if (config != null && !moduleConfigs.contains(config)) {
            moduleConfigs.add(config);
        }
    }

    public Context getApplicationContext() {
        return commonConfig.getApplicationContext();
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public String getCompAppId() {
        return commonConfig.getCompAppId();
    }

    public ILogDelegate getLogDelegate() {
        return commonConfig.getLogDelegate();
    }

    public ArrayList<BaseConfig> getModuleConfigs() {
        return moduleConfigs;
    }

    public void setApplicationContext(Context applicationContext) {
        // The argument must be non-null. Only its application-level context is stored, not the
        // given context itself. Unlike the other setters, this one returns void, so it cannot be
        // chained.
        commonConfig.setApplicationContext(applicationContext.getApplicationContext());
    }

    public LivePlatformConfig setCompAppId(String compAppId) {
        commonConfig.setCompAppId(compAppId);
        return this;
    }

    public LivePlatformConfig setLogDelegate(ILogDelegate logDelegate) {
        commonConfig.setLogDelegate(logDelegate);
        return this;
    }

    @Override
    public String toString() {
        return "LivePlatformConfig{" +
                "commonConfig=" + commonConfig +
                ", moduleConfigs=" + moduleConfigs +
                '}';
    }
}

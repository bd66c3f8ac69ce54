/*
 * Holds the settings of one reporting module: its identity, server and upload addresses, batching
 * and timing limits, sampling ratios, flags, a callback and a ListenerRegistry. The constructor
 * fixes the Application, the name, the primary flag and the cache file name. Every other value
 * starts at the defaults below and is changed through plain setters or the public fields. Setters
 * store what they are given, without range checks.
 */
package app.channel;

import android.app.Application;
import android.content.Context;

import java.util.Set;

import event.EventStore;
import app.callback.StatisCallback;
import app.listener.EventListener;
import app.listener.ListenerRegistry;
import app.listener.StateListener;

public class ModuleConfig {

    public static final String VERSION = "3.6.43";
    public static final int VERSION_CODE = 5;

    public String moduleName;
    /**
     * This is only a placeholder, because the constructor replaces it with the cache name
     * EventStore reports for this module.
     */
    public String cacheFileName = "hdcommon_module_used_file";
    public Application application;
    public boolean debugMode = false;
    /**
     * Set once at construction; ConfigManager passes true only from getPrimaryConfig.
     */
    public final boolean primary;
    public boolean started = false;
    public ListenerRegistry listenerRegistry = new ListenerRegistry();

    public String appKey;
    public String serverUrl;
    public String deviceId;
    public String userId;
    public String channel;
    public String uploadUrl;
    public int batchSize = 20;
    public int maxItems = 30;
    /**
     * These defaults apply to every new config until a setter runs; 1800 seconds equals 30
     * minutes.
     */
    public int expireSeconds = 1800;
    public float limit = 15.0f;
    public int reportIntervalSeconds = 60;
    public boolean reportEnabled;
    public boolean encrypted = false;
    public boolean forceSend = false;
    public boolean autoReport = true;
    public boolean silent = false;
    public Set<String> whitelist;
    /**
     * Neither ratio is clamped, so setSampleRate(2f) is kept as 2.0.
     */
    public float sampleRate = 0.5f;
    public float thresholdRatio = 0.6f;
    public StatisCallback callback;

    public ModuleConfig(Context context, String moduleName, boolean primary) {
        // Keeps the application-wide context. An Application is used as is, and any other Context,
        // such as an Activity, is swapped for getApplicationContext(). If that result is not an
        // Application, the cast throws ClassCastException. Holding the application rather than an
        // Activity avoids keeping a screen alive.
        this.application = (Application) (context instanceof Application ? context : context.getApplicationContext());
        this.moduleName = moduleName;
        this.primary = primary;
        // This runs during construction, so the EventStore for this module name must be reachable
        // before any config is built.
        this.cacheFileName = EventStore.getInstance(moduleName).getCacheName();
    }

    public boolean isSilent() { return this.silent; }

    public boolean isStarted() { return this.started; }

    /**
     * Uses the registry's register method, while addListener uses add and registerStateListener
     * uses registerState.
     */
    public void registerListener(EventListener listener) {
        this.listenerRegistry.register(listener);
    }

    public void setThresholdRatio(float ratio) {
        this.thresholdRatio = ratio;
    }

    public void registerStateListener(StateListener listener) {
        this.listenerRegistry.registerState(listener);
    }

    public void setAppKey(String appKey) { this.appKey = appKey; }
    /**
     * Renames only this object; the ConfigManager map key and the cacheFileName chosen at
     * construction stay as they were.
     */
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setUploadUrl(String uploadUrl) { this.uploadUrl = uploadUrl; }
    public void setBatchSize(int batchSize) { this.batchSize = batchSize; }
    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
    public void setExpireSeconds(int expireSeconds) { this.expireSeconds = expireSeconds; }
    public void setReportIntervalSeconds(int reportIntervalSeconds) { this.reportIntervalSeconds = reportIntervalSeconds; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }
    public void setSampleRate(float sampleRate) { this.sampleRate = sampleRate; }
    public void setWhitelist(Set<String> whitelist) { this.whitelist = whitelist; }
    public void setMaxItems(int maxItems) { this.maxItems = maxItems; }
    public void setReportEnabled(boolean reportEnabled) { this.reportEnabled = reportEnabled; }
    public void setLimit(float limit) { this.limit = limit; }
    public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }
    public void setForceSend(boolean forceSend) { this.forceSend = forceSend; }
    public void setAutoReport(boolean autoReport) { this.autoReport = autoReport; }
    public void setSilent(boolean silent) { this.silent = silent; }
    /**
     * Nothing in this class sets started to true by itself; callers set it.
     */
    public void setStarted(boolean started) { this.started = started; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setCallback(StatisCallback callback) { this.callback = callback; }

    public void addListener(EventListener listener) {
        this.listenerRegistry.add(listener);
    }

    public void setUserId(String userId) { this.userId = userId; }

    public float getThresholdRatio() { return this.thresholdRatio; }
    public ListenerRegistry getListenerRegistry() { return this.listenerRegistry; }
    public String getAppKey() { return this.appKey; }
    public String getModuleName() { return this.moduleName; }
    /**
     * Declared as Context even though the field's type is Application.
     */
    public Context getApplication() { return this.application; }
    public String getUploadUrl() { return this.uploadUrl; }
    public int getBatchSize() { return this.batchSize; }
    public String getServerUrl() { return this.serverUrl; }
    public String getCacheFileName() { return this.cacheFileName; }
    public int getExpireSeconds() { return this.expireSeconds; }
    public int getReportIntervalSeconds() { return this.reportIntervalSeconds; }
    public String getChannel() { return this.channel; }
    public float getSampleRate() { return this.sampleRate; }
    public Set<String> getWhitelist() { return this.whitelist; }
    public int getMaxItems() { return this.maxItems; }
    public float getLimit() { return this.limit; }
    public String getDeviceId() { return this.deviceId; }
    public StatisCallback getCallback() { return this.callback; }
    public String getUserId() { return this.userId; }
    public boolean isEncrypted() { return this.encrypted; }
    public boolean isReportEnabled() { return this.reportEnabled; }
    public boolean isDebugMode() { return this.debugMode; }
    /**
     * Reflects the constructor argument; there is no setter because the field is final.
     */
    public boolean isPrimary() { return this.primary; }
    public boolean isForceSend() { return this.forceSend; }
    public boolean isAutoReport() { return this.autoReport; }
}

/*
 * Collects the parameters the live kit is initialised with: identity fields fixed at construction,
 * plus optional paths, host data, config maps and threading choices set afterwards through setters
 * or directly on the public fields. Three constructors chain into one, filling appFaction with 0
 * and thunderAppId with appId when these are not given. Tail-light URLs accumulate in a lazily
 * created map. Equality and hashing depend on just five identity fields, so two instances with
 * different optional settings can be equal.
 */
package tv.athena.live.streambase.model;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.live.log.Logger2;
import tv.athena.live.streamanagerchor.StreamLogUtil;

/**
 * androidx Keep tells shrinking to retain the class and its members.
 */
@Keep
public class YLKInitParams {
    /**
     * android context
     */
    public final Context appContext;

    /**
     * service appId
     */
    public int appId;

    /**
     * appId used in thunder init
     */
    public long thunderAppId;

    /**
     * Business scenario id
     */
    public final int sceneId;

    /**
     * true when in test environment.
     */
    public final boolean isTestEnv;

    /**
     * app name
     */
    public final String appName;

    /**
     * Business name
     */
    public final String businessName;

    /**
     * Business version
     */
    public final String businessVersion;

    public String libPath = "";

    public String logPath = "";

    /**
     * Set by the constructors; 0 when the shortest constructor is used.
     */
    public int appFaction;

    /**
     * Null until setSvcConfigMap stores the caller's map, which is kept rather than copied.
     */
    public Map<Byte, SvcConfig> mSvcConfigMap;

    /**
     * Compatible old business logic parameters
     */
    public final CompatParam compatParam;

    /**
     * host application version
     */
    public String hostVersion = "";

    public String hostName = "";

    public String hostId = "";

    /**
     * Has no setter here; assign the public field directly. Starts as "".
     */
    public String bdCUid = "";

    /**
     * live config key prefix
     */
    public String mLiveConfigKeyPrefix;

    /**
     * tail light map
     */
    public Map<Integer, String> tailLightMap;

    /**
     * Whether to automatically release ThunderEngine
     */
    public boolean needDestroyThunderEngine = false;

    /**
     * Null unless setLooper is called.
     */
    public Looper looper;

    /**
     * No setter and no initializer, so null until assigned directly.
     */
    public Set<Integer> cutOptionSet;

    /**
     * Custom Executor for Signal Receiving
     */
    public Executor signalExecutor;

    /**
     * Off by default; setUsePCdn logs each change.
     */
    public boolean usePCdn = false;

    /**
     * Passes appFaction 0 on to the next constructor.
     */
    public YLKInitParams(Context context, int appId, int sceneId, boolean isTestEnv, String appName,
                         String businessName,
                         String businessVersion, CompatParam compatParam) {
        this(context, appId, sceneId, isTestEnv, appName, businessName, businessVersion, 0, compatParam);
    }

    /**
     * Uses appId for thunderAppId as well, widened from int to long.
     */
    public YLKInitParams(Context context, int appId, int sceneId, boolean isTestEnv, String appName,
                         String businessName,
                         String businessVersion, int appFaction, CompatParam compatParam) {
        this(context, appId, appId, sceneId, isTestEnv, appName, businessName, businessVersion, appFaction, compatParam);
    }

    /**
     * compatParam is stored as given, so later changes to that object show through here.
     */
    public YLKInitParams(Context context, int appId, long thunderAppId, int sceneId, boolean isTestEnv, String appName,
                         String businessName,
                         String businessVersion, int appFaction, CompatParam compatParam) {
        this.appContext = context;
        this.appId = appId;
        this.thunderAppId = thunderAppId;
        this.sceneId = sceneId;
        this.isTestEnv = isTestEnv;
        this.appName = appName;
        this.businessName = businessName;
        this.businessVersion = businessVersion;
        this.appFaction = appFaction;
        this.compatParam = compatParam;
    }

    public void setSvcConfigMap(Map<Byte, SvcConfig> svcConfigMap) {
        mSvcConfigMap = svcConfigMap;
    }

    public void setLibPath(String libPath) {
        this.libPath = libPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setHostVersion(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setLiveConfigKeyPrefix(String prefix) {
        mLiveConfigKeyPrefix = prefix;
    }

    /**
     * A null URL is ignored without creating the map; a repeated vendorId replaces the earlier
     * URL, so adding 1 with a and then 1 with b leaves only b.
     */
    public void addTailLight(int vendorId, String infoUrl) {
        if (infoUrl == null) {
            return;
        }
        if (tailLightMap == null) {
            tailLightMap = new HashMap<>();
        }
        tailLightMap.put(vendorId, infoUrl);
    }

    /**
     * Copies every entry into the shared map, overwriting matching vendor ids; a null or empty map
     * changes nothing and leaves tailLightMap null if it was null.
     */
    public void addTailLight(Map<Integer, String> urlMap) {
        if (urlMap == null || urlMap.isEmpty()) {
            return;
        }
        if (tailLightMap == null) {
            tailLightMap = new HashMap<>();
        }
        tailLightMap.putAll(urlMap);
    }

    public void setLooper(Looper looper) {
        this.looper = looper;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /**
     * Logs the executor before storing it; null is stored too.
     */
    public void setSignalExecutor(Executor executor) {
        Logger2.infoFormat("YLKInitParams", "setSignalExecutor: executor:%s", executor);
        signalExecutor = executor;
    }

    public void setUsePCdn(boolean isUse) {
        StreamLogUtil.log("setUsePCdn: ", isUse, "YLKInitParams");
        this.usePCdn = isUse;
    }

    /**
     * Compares only appId, sceneId, isTestEnv, appName and businessName; a null name matches only
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        YLKInitParams that = (YLKInitParams) o;

        if (appId != that.appId) return false;
        if (sceneId != that.sceneId) return false;
        if (isTestEnv != that.isTestEnv) return false;
        if (appName != null ? !appName.equals(that.appName) : that.appName != null) return false;
        return businessName != null ? businessName.equals(that.businessName) : that.businessName == null;
    }

    /**
     * Folds the same five fields with the factor 31, matching equals. For appId 1, sceneId 2,
     * isTestEnv true and both names null: 1, then 33, then 1024, then 31744, then 984064. appId is
     * mutable and part of this hash, so keep it unchanged while the object sits in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        int result = appId;
        result = 31 * result + sceneId;
        result = 31 * result + (isTestEnv ? 1 : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (businessName != null ? businessName.hashCode() : 0);
        return result;
    }

    /**
     * Prints the context through its own toString and leaves out the key prefix, tail lights,
     * looper, cut options and signal executor.
     */
    @Override
    public String toString() {
        return "YLKInitParams{" +
                "appContext=" + appContext +
                ", appId=" + appId +
                ", thunderAppId=" + thunderAppId +
                ", sceneId=" + sceneId +
                ", isTestEnv=" + isTestEnv +
                ", appName='" + appName + '\'' +
                ", businessName='" + businessName + '\'' +
                ", businessVersion='" + businessVersion + '\'' +
                ", libPath='" + libPath + '\'' +
                ", logPath='" + logPath + '\'' +
                ", appFaction=" + appFaction +
                ", mSvcConfigMap=" + mSvcConfigMap +
                ", compatParam=" + compatParam +
                ", hostVersion=" + hostVersion +
                ", hostName=" + hostName +
                ", hostId=" + hostId +
                ", bdCUid=" + bdCUid +
                ", usePCdn=" + usePCdn +
                '}';
    }
}

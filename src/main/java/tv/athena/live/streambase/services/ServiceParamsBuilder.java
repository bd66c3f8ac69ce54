/*
 * Holds the app, device and host identity strings and the set of service types whose svc data is
 * decoded by uri. Setters log each value and return this so calls can be chained before the
 * builder is passed to ServiceManager.initServiceBuilder, which keeps it and also hands it to Mob.
 * After that, ServiceManager.addUriServiceType and removeUriServiceType change the set in place,
 * and onChannelInfo reads it for every incoming packet.
 */
package tv.athena.live.streambase.services;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import logutil.SLog;

public class ServiceParamsBuilder {

    private static final String TAG = "ServiceParamsBuilder";

    /**
     * All string fields start empty rather than null; a setter given null stores null.
     */
    private String deviceId = "";
    private String appVersion = "";
    private String hidid = "";
    private String appId = "";
    private String hostVersion = "";
    private String hostName = "";
    private String hostId = "";
    /**
     * Read from Build.MODEL once when the builder is constructed and never changed.
     */
    private final String devModel = Build.MODEL;

    /**
     * A plain HashSet, mutated by the add/remove methods and read on the receive path.
     */
    private Set<Integer> uriHandlerSvcTypes = new HashSet<>();

    public ServiceParamsBuilder addUriHandlerSvcType(int svcType) {
        SLog.info(TAG, "addUriHandlerSvcType " + svcType);
        this.uriHandlerSvcTypes.add(svcType);
        return this;
    }

    public ServiceParamsBuilder removeUriHandlerSvcType(int svcType) {
        SLog.info(TAG, "removeUriHandlerSvcType " + svcType);
        // Set.remove takes the boxed Integer as an object, so this removes the value svcType;
        // removing an absent type does nothing.
        this.uriHandlerSvcTypes.remove(svcType);
        return this;
    }

    public ServiceParamsBuilder setAppId(String appId) {
        SLog.info(TAG, "setAppId " + appId);
        this.appId = appId;
        return this;
    }

    public ServiceParamsBuilder setAppVersion(String appVersion) {
        SLog.info(TAG, "setAppVersion " + appVersion);
        this.appVersion = appVersion;
        return this;
    }

    public ServiceParamsBuilder setDeviceId(String deviceId) {
        SLog.info(TAG, "setDeviceId " + deviceId);
        this.deviceId = deviceId;
        return this;
    }

    public ServiceParamsBuilder setHidid(String hidid) {
        SLog.info(TAG, "setHidid " + hidid);
        this.hidid = hidid;
        return this;
    }

    public ServiceParamsBuilder setHostId(String hostId) {
        SLog.info(TAG, "setHostId " + hostId);
        this.hostId = hostId;
        return this;
    }

    public ServiceParamsBuilder setHostName(String hostName) {
        SLog.info(TAG, "setHostName " + hostName);
        this.hostName = hostName;
        return this;
    }

    public ServiceParamsBuilder setHostVersion(String hostVersion) {
        SLog.info(TAG, "setHostVersion " + hostVersion);
        this.hostVersion = hostVersion;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHidid() {
        return hidid;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostVersion() {
        return hostVersion;
    }

    public Set<Integer> getUriHandlerSvcTypes() {
        // Returns the live set, not a copy, so callers that modify it change what onChannelInfo
        // sees.
        return uriHandlerSvcTypes;
    }

    @Override
    public String toString() {
        // Host id, name and version are left out of this string.
        return "ServiceParamsBuilder{" +
                "mDeviceId='" + deviceId + '\'' +
                ", mAppVersion='" + appVersion + '\'' +
                ", mHidid='" + hidid + '\'' +
                ", mAppId='" + appId + '\'' +
                ", mDevModel='" + devModel + '\'' +
                ", uriHandlerSvcType=" + uriHandlerSvcTypes +
                '}';
    }

}

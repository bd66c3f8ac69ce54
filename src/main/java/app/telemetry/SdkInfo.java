/*
 * Supplies stat-upload settings and device metadata from one shared instance holding the
 * application context. getInstance must receive a non-null context before the context-based
 * methods give real values; until then the package name is empty and extra info is an empty JSON
 * object. Upload strategy, threshold, enable flag, host lists and URL are read from the current
 * HostWhitelistConfig on each call, with fixed fallbacks when it or its settings are missing.
 */
package app.telemetry;

import android.content.Context;
import android.text.TextUtils;

import com.sylara.dxmpay.remote.config.HostWhitelistConfig;
import com.sylara.dxmpay.stat.api.StatConfigProvider;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.DeviceInfoUtil;
import sdk.SdkContext;

public final class SdkInfo implements StatConfigProvider {

    public static final class SingletonHolder {

        public static SdkInfo instance = new SdkInfo();

    }

    /**
     * Set once from the first non-null context passed to getInstance, as its application context;
     * later contexts are ignored.
     */
    private Context context;

    public static SdkInfo getInstance(Context context) {
        if (SingletonHolder.instance.context == null && context != null) {
            SingletonHolder.instance.context = context.getApplicationContext();
        }
        return SingletonHolder.instance;
    }

    private SdkInfo() {
    }

    @Override
    public String getSdkVersion() {
        return "2.4.0.11";
    }

    @Override
    public String getAppVersionCode() {
        return String.valueOf(DeviceInfoUtil.getVersionCode(this.context));
    }

    @Override
    public String getAppVersionName() {
        return DeviceInfoUtil.getVersionName(this.context);
    }

    @Override
    public String getProductName() {
        return "DXMPayBussSDK";
    }

    @Override
    public String getExtraInfo() {
        // Keys ua, cu, cu2 and op; putOpt leaves out a key whose value is null, and a null context
        // gives "{}".
        JSONObject extObject = new JSONObject();
        try {
            if (this.context != null) {
                // Add user agent and device ids
                DeviceInfo deviceInfo = DeviceInfo.SingletonHolder.getInstance();
                extObject.putOpt("ua", useragent.UserAgentUtils.getUserAgent(this.context));
                extObject.putOpt("cu", deviceInfo.getDeviceId(this.context));
                extObject.put("cu2", deviceInfo.getSubscriberId(this.context));
                // Add network operator
                extObject.putOpt("op", DeviceInfo.getNetworkOperator2(this.context));
            }
        } catch (JSONException ignored) {}
        return extObject.toString();
    }

    @Override
    public String getPackageName() {
        if (this.context != null) {
            // Underscores are stripped, e.g. com.my_app becomes com.myapp.
            return this.context.getPackageName().replaceAll("_","");
        }
        return "";
    }

    @Override
    public String getSubscriberId() {
        return DeviceInfo.SingletonHolder.getInstance().getSubscriberId(this.context);
    }

    @Override
    public String getSdkName() {
        return "DXMPayBussSDK";
    }

    @Override
    public String getUserId() {
        // No user id is reported.
        return "";
    }

    @Override
    public int getUploadStrategy() {
        HostWhitelistConfig config = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        // Falls back to 1 when no config or no stat settings are loaded.
        return config == null || config.statSettings == null ? 1 : config.statSettings.uploadStrategy;
    }

    @Override
    public int getUploadThreshold() {
        HostWhitelistConfig config = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        // Falls back to 5 when no config or no stat settings are loaded.
        return config == null || config.statSettings == null ? 5 : config.statSettings.uploadThreshold;
    }

    @Override
    public boolean isUploadEnabled() {
        HostWhitelistConfig config = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        // Uploading is off when no config or no stat settings are loaded; any non-zero flag turns it on.
        return config != null && config.statSettings != null && config.statSettings.uploadEnabled != 0;
    }

    @Override
    public boolean isHostBlocked(String host) {
        HostWhitelistConfig hostConfig = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        if (hostConfig == null || hostConfig.statSettings == null || hostConfig.statSettings.blockedHosts == null) {
            return false;
        }
        try {
            // binarySearch finds hosts reliably only when blockedHosts is sorted in natural String
            // order; a null host makes the comparison throw, which yields false.
            return Arrays.binarySearch(hostConfig.statSettings.blockedHosts, host) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getUploadUrl() {
        HostWhitelistConfig hostConfig = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        if (hostConfig != null && !TextUtils.isEmpty(hostConfig.uploadUrl)) {
            return hostConfig.uploadUrl;
        }
        // Used when no config is loaded or its upload URL is empty.
        return "https://collector.example/sensors_batch";
    }

    @Override
    public boolean isHostAllowed(String host) {
        HostWhitelistConfig hostConfig = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        if (hostConfig == null || hostConfig.statSettings == null || hostConfig.statSettings.allowedHosts == null) {
            return false;
        }
        try {
            // Same lookup as isHostBlocked on allowedHosts, so a missing list allows no host.
            return Arrays.binarySearch(hostConfig.statSettings.allowedHosts, host) >= 0;
        } catch (Exception e) {
            return false;
        }
    }
}

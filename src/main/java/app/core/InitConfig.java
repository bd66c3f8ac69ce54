package app.core;

/**
 * What a statistics client is started with (ReportFacade.init): the app key reports go under,
 * the app and its version, the channel it was installed from, the reporting module and the user.
 */
public class InitConfig {
    public String appKey;
    public String appName;
    public String appVersion;
    public String channel;
    /** The reporting module; its report settings are kept under this name. */
    public String productId;
    public String userId;

    /** The module name: productId, or the app key when no module is named. */
    public String getName() {
        return productId == null || productId.isEmpty() ? getAppKey() : productId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }
}

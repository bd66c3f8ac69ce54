package hostapi

/**
 * The app's version and channel as the host code and the plugins read them (served by sdk.info.AppSdkInfo).
 */
interface SdkInfo {
    fun getVersion(): String
    fun shortVersion(): String
    fun appCode(): String
    fun platformName(): String
    fun versionCode(): Int
    fun hostValue(): String
    fun pluginInfo(): String
    fun appKey(): String
}

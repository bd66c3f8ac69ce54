package appinfo

/**
 * Version and identity of the host app as the host environment reports it.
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

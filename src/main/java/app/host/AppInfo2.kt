/*
 * Declares getters for app identity, version, channel, device, platform, flavor and build type.
 */
package app.host

interface AppInfo2 {
  fun getAppId(): String

  fun getAppName(): String

  fun getVersionCode(): Int

  fun getChannel(): String

  fun getDeviceId(): String

  fun getPlatform(): Int

  fun getOsVersion(): String

  fun getFlavor(): Int

  fun getBuildType(): String
}

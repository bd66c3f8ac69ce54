/*
 * Answers AppInfo2 queries with compile-time values and keeps SDK identity constants as const
 * vals, so changing an answer means editing this object.
 */
package app.util3

import app.host.AppInfo2

object SdkConfig2:AppInfo2{
    override fun getVersionCode(): Int = 10026
    override fun getChannel(): String
       = SdkConfig2.accountName
    override fun getDeviceId(): String = ""
    override fun getPlatform(): Int = 10025
    override fun getOsVersion(): String = "1"
    override fun getBuildType(): String = TODO("delete")
    override fun getFlavor(): Int = 39
    override fun getAppId(): String = "1"
    override fun getAppName(): String = "bdgassist"
    const val vendorCode = "bdga"
    const val accountName = "YOUR_ACCOUNT_NAME"
    const val signingKey = "YOUR_SIGNING_KEY"
    const val openId = "YOUR_OPEN_ID"
    const val buildHash = "YOUR_BUILD_HASH"
    const val clientSecret = "YOUR_CLIENT_SECRET"
    const val productName = "yyvoicetool-android"
    /**
     * Both flags are compile-time constants, so checks on them are inlined.
     */
    const val debugEnabled = false
    const val testMode = false
    const val sdkUuid = "YOUR_SDK_UUID"
}

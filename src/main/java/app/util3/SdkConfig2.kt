package app.util3

import app.host.AppInfo2

/**
 * Constants are inlined into callers at compile time, so changing them needs callers rebuilt.
 */
object SdkConfig2:AppInfo2{
    override val versionCode: Int
        get() = 10026
    /**
     * Reads accountName, so channel and accountName always match.
     */
    override val channel: String
        get() = SdkConfig2.accountName
    override val deviceId: String
        get() = ""
    override val platform: Int
        get() = 10025
    override val osVersion: String
        get() = "1"
    override val buildType: String
        get() = TODO("delete")
    override val flavor: Int
        get() = 39
    override val appId: String
        get() = "1"
    override val appName: String
        get() = "bdgassist"
    const val vendorCode = "bdga"
    const val accountName = "YOUR_ACCOUNT_NAME"
    const val signingKey = "YOUR_SIGNING_KEY"
    const val openId = "YOUR_OPEN_ID"
    const val buildHash = "YOUR_BUILD_HASH"
    const val clientSecret = "YOUR_CLIENT_SECRET"
    const val productName = "yyvoicetool-android"
    const val debugEnabled = false
    const val testMode = false
    const val sdkUuid = "YOUR_SDK_UUID"
}

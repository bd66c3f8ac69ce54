/*
 * Implements LoginData.SdkLogined from UDB values. uid, yyid and credit are copied once at
 * construction, while token, otp, webToken, deviceData and ticket are fetched from AuthSDK on
 * every read.
 */
package com.yy.apptemplate.host.login

import app.auth2.LoginData
import com.yy.mivero.AuthSDK

open class YySdkLoginInfo(
    open val udbUid: Long,
    open val udbYyid: Long,
    open val udbCredit: String
): LoginData.SdkLogined {
    override val uid: Long = udbUid

    override val yyid: Long = udbYyid

    override val credit: String = udbCredit

    override val token: String?
        get() = AuthSDK.getToken("YOUR_APP_ID")

    override val otp: String?
        get() = AuthSDK.getOTP("YOUR_APP_ID")

    override val webToken: String?
        get() = AuthSDK.getWebToken()

    override val deviceData: String?
        get() = AuthSDK.getDeviceData()

    override val ticket: String?
        get() = AuthSDK.getTicket()

    override fun toString(): String = "YYSdkLogined(uid=$uid)"
}

/*
 * Builds the one-key login request sent through LoginFlowBase from a OneKeyTokenInfo and a flag
 * chosen by the caller.
 */
package com.yy.apptemplate.host.login

import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.outlet.LoginRequest

class OneKeyYYLoginTask(
    private val tokenInfo: OneKeyTokenInfo,
    private val loginFlag: String
) : LoginFlowBase(){

    override val tag = "OneKeyYYLogin"
    /**
     * Same layout as OneKeyAccountDetector.buildAuthRequest, except that partnerUid is the fixed
     * "bdOneKey", the id is loginTag, and mobileLoginUnifiedFlag comes from loginFlag instead of "1".
     */
    override fun createLoginRequest(): LoginRequest.Auth {
        return LoginRequest.Auth().apply {
            // The payload is the serialized ThirdTokenLoginRequest, built from three fixed
            // strings, the one-key token and loginTag, and then filled in field by field.
            payload = AuthRequest.ThirdTokenLoginRequest(
                "bdyy",
                "mobile",
                "Oauth",
                tokenInfo.token,
                loginTag
            ).apply {
                partnerUid = "bdOneKey"
                thirdAppKey = ""
                bindMobile = true
                bdyyMobile = ""
                oauthType = ""
                mobileLoginUnifiedFlag = loginFlag
                // opAppId still comes from tokenInfo.appid, even though partnerUid here is fixed.
                opAppId = tokenInfo.appid
                cuVersion = tokenInfo.CUVersion
                oneKeySdkVersion = tokenInfo.oneKeySdkVersion
                operator = tokenInfo.operator
            }.toBytes()
        }
    }
}

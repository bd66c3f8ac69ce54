/*
 * Builds a third-party token login request for LoginFlowBase from a token, an app key and a
 * partner uid, tagged with loginTag. It asks for mobile binding and sets the unified mobile login
 * flag to "1".
 */
package com.yy.apptemplate.host.login

import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.outlet.LoginRequest

class OneKeyBdLoginTask(
    private val token: String,
    private val appkey: String,
    private val partnerUid: String
) : LoginFlowBase() {

    override val tag = "OneKeyBdLogin"
    override fun createLoginRequest(): LoginRequest.Auth {
        return LoginRequest.Auth().apply {
            payload = AuthRequest.ThirdTokenLoginRequest(
                "bdyy",
                "bdyy",
                "Oauth",
                token,
                loginTag
            ).apply {
                partnerUid = this@OneKeyBdLoginTask.partnerUid
                thirdAppKey = this@OneKeyBdLoginTask.appkey
                bindMobile = true
                oauthType = "1"
                mobileLoginUnifiedFlag = "1"
            }.toBytes()
        }
    }

}

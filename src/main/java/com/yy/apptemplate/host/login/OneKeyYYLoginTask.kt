package com.yy.apptemplate.host.login

import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.outlet.b_2

class OneKeyYYLoginTask(
    private val tokenInfo: OneKeyTokenInfo,
    private val loginFlag: String
) : LoginFlowBase(){

    override val tag = "OneKeyYYLogin"
    /**
     * Same layout as OneKeyAccountDetector.buildAuthRequest, except that w is the fixed
     * "bdOneKey", the id is loginTag, and K comes from loginFlag instead of "1".
     */
    override fun createLoginRequest(): b_2.c_2 {
        return b_2.c_2().apply {
            i = AuthRequest.a0_2(
                "bdyy",
                "mobile",
                "Oauth",
                tokenInfo.token,
                loginTag
            ).apply {
                w = "bdOneKey"
                v = ""
                u = true
                C = ""
                I = ""
                K = loginFlag
                P = tokenInfo.appid
                N = tokenInfo.CUVersion
                O = tokenInfo.oneKeySdkVersion
                M = tokenInfo.operator
            }.d()
        }
    }
}

package com.yy.apptemplate.host.login

import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.outlet.b_2

class OneKeyBdLoginTask(
    private val token: String,
    private val appkey: String,
    private val partnerUid: String
) : LoginFlowBase() {

    override val tag = "OneKeyBdLogin"
    override fun createLoginRequest(): b_2.c_2 {
        return b_2.c_2().apply {
            i = AuthRequest.a0_2(
                "bdyy",
                "bdyy",
                "Oauth",
                token,
                loginTag
            ).apply {
                w = this@OneKeyBdLoginTask.partnerUid
                v = this@OneKeyBdLoginTask.appkey
                u = true
                I = "1"
                K = "1"
            }.d()
        }
    }

}

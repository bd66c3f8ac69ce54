package com.yy.apptemplate.host.login

import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.outlet.b_2

class ThirdPartyLoginTask(
    private val thirdPartyLoginReq: AuthRequest.a0_2
) : LoginFlowBase() {

    override val tag = "LoginByThirdParty"

    /**
     * The caller builds the request; it is serialized here with d() and nothing is added.
     */
    override fun createLoginRequest(): b_2.c_2 {
        return b_2.c_2().apply {
            i = thirdPartyLoginReq.d()
        }
    }

}

/*
 * Runs a login flow with a ThirdTokenLoginRequest built by the caller, sending its serialized
 * bytes unchanged as the Auth payload.
 */
package com.yy.apptemplate.host.login

import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.outlet.LoginRequest

class ThirdPartyLoginTask(
    private val thirdPartyLoginReq: AuthRequest.ThirdTokenLoginRequest
) : LoginFlowBase() {

    override val tag = "LoginByThirdParty"

    override fun createLoginRequest(): LoginRequest.Auth {
        return LoginRequest.Auth().apply {
            payload = thirdPartyLoginReq.toBytes()
        }
    }

}

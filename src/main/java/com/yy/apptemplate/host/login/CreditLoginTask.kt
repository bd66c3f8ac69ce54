/*
 * Builds a credit login request for the LoginFlowBase flow. The uid is sent as a decimal string
 * and, together with the credit and loginTag, is serialized into the Auth request payload.
 */
package com.yy.apptemplate.host.login

import app.auth2.LoginSourceType
import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.base.UdbRequest
import com.yy.mivero.bratevik.outlet.LoginRequest

class CreditLoginTask(
    private val uid: Long,
    private val credit: String,
    private val srcType: LoginSourceType
) : LoginFlowBase() {
    override val tag = "LoginByCredit"

    override fun createLoginRequest(): UdbRequest {
        return LoginRequest.Auth().apply {
            payload = AuthRequest.CreditLoginRequest(
                uid.toString(),
                credit,
                0,
                null,
                loginTag
            ).toBytes()
        }
    }

}

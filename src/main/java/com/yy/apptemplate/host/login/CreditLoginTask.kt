package com.yy.apptemplate.host.login

import app.auth2.LoginSourceType
import com.yy.mivero.AuthRequest
import com.yy.mivero.bratevik.base.f_2
import com.yy.mivero.bratevik.outlet.b_2

class CreditLoginTask(
    private val uid: Long,
    private val credit: String,
    private val srcType: LoginSourceType
) : LoginFlowBase() {
    override val tag = "LoginByCredit"

    /**
     * The uid is sent as decimal text, and the request is tagged with loginTag from the base
     * class.
     */
    override fun createLoginRequest(): f_2 {
        return b_2.c_2().apply {
            i = AuthRequest.i_2(
                uid.toString(),
                credit,
                0,
                null,
                loginTag
            ).d()
        }
    }

}

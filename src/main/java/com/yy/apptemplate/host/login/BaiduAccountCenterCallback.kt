/*
 * Logs the four account-center events this class overrides under one tag and takes no other
 * action. Only onBdussChange and onJumpTo call the superclass first; onFinish and onSocialBind do
 * not. For the session credential, only whether it is present is logged, never its value.
 */
package com.yy.apptemplate.host.login

import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.callback.AccountCenterCallback
import com.baidu.sapi2.result.AccountCenterResult
import app.log.DualLogFacade

class BaiduAccountCenterCallback : AccountCenterCallback() {
    private val logTag = "BaiduCallback"

    override fun onBdussChange() {
        super.onBdussChange()
        val bduss = SapiAccountManager.getInstance().getSession()?.bduss ?: ""
        // 会话凭据不写入日志，只记录是否存在
        DualLogFacade.info(logTag, "loadAccountCenter onBdussChange:${bduss.isNotEmpty()}")
    }

    override fun onFinish(result: AccountCenterResult?) {
        // Every result field is read with a safe call, so a null result logs "null" for each field
        // instead of throwing.
        DualLogFacade.info(
            logTag, "loadAccountCenter onFinish" +
                    " resultCode:${result?.resultCode}" +
                    " resultMsg:${result?.resultMsg}" +
                    " isAccountFreeze:${result?.isAccountFreeze}" +
                    " isAccountDestory:${result?.isAccountDestory}"
        )
    }

    override fun onJumpTo(url: String?) {
        super.onJumpTo(url)
        DualLogFacade.info(logTag, "loadAccountCenter onJumpTo:${url}")
    }

    override fun onSocialBind(url: String?) {
        DualLogFacade.info(logTag, "loadAccountCenter onSocialBind:${url}")
    }
}

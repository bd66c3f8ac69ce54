package com.yy.apptemplate.host.login

import com.bratevik.api.IProtoMgr
import app.event.ProtoMessages
import app.log.DualLogFacade
import app.host.ServiceLocator

class AppStatusChangeAction {

    // 直接将事件投放
    suspend fun onForegroundChange(foreground: Boolean) {
        val logTag = "LoginSdkServiceImpl"
        DualLogFacade.info(logTag, "appStatusChange foreground = ${foreground}")

        // Sends the foreground flag as is; skipped if IProtoMgr or its
        // login is null.
        ServiceLocator.getService(IProtoMgr::class.java)
            ?.login?.send(ProtoMessages.ForegroundMessage(foreground))
    }
}

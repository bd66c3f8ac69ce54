package com.yy.yynet

import app.host.ServiceLocator
import appcontext.AppContextHolder
import com.yy.hiidostatis.defs.controller.OaidController
import com.yy.mivero.AuthSDK
import com.yy.mivero.IAuthSDK
import com.yy.mivero.`IAuthSDK$$AxisBinder`
import com.yy.sec.yyprivacysdk.PrvControlManager
import env.DebugSwitch

/**
 * Registers part yynet's @ServiceRegister services in the one registry (the auth SDK through its
 * axis binder), starts the privacy SDK with the login state of the auth SDK and starts reading
 * the device's OAID. The app calls register() once, at its start.
 */
object YyNetServiceRegistry {
    private const val PRIVACY_APP_ID = "YOUR_PRIVACY_APP_ID"

    fun register() {
        ServiceLocator.register(IAuthSDK::class.java) { `IAuthSDK$$AxisBinder`().buildAxisPoint(IAuthSDK::class.java) }
        PrvControlManager.getInstance().init(
            AppContextHolder.application, PRIVACY_APP_ID, DebugSwitch.isEnabled,
            object : PrvControlManager.ICallBack {
                override fun getUid(): String = AuthSDK.getRealUid().toString()

                override fun getTicket(): String = AuthSDK.getTicket() ?: ""

                override fun isLogin(): Boolean = AuthSDK.getRealUid() != 0L
            })
        OaidController.loadNativeLib(AppContextHolder.application)
        OaidController.INSTANCE.initOaidAsync(AppContextHolder.application, null)
    }
}

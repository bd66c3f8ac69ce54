/*
 * Builds the aliased face-verify result from the given code, message and key, adding the current
 * web token, the device data and LatestLoginRepo's latest uid.
 */
package com.yy.apptemplate.host.login

import app.auth2.FaceVerifyResult as UdbLoginInfo
import com.yy.mivero.AuthSDK

object UdbLoginInfoFactory {
    fun createUdbLoginInfo(resultCode: Int, resultMsg: String?, callbackKey: String?) =
        UdbLoginInfo(
            resultCode,
            resultMsg,
            callbackKey,
            AuthSDK.getWebToken(), AuthSDK.getDeviceData(), LatestLoginRepo.latestUid
        )
}

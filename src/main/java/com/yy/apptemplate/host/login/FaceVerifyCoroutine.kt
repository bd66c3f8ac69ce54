/*
 * Runs one face verification and reports it to the optional listener: it waits for the plugin
 * host's first non-null launcher, parses the request, and launches only if parsing succeeded.
 */
package com.yy.apptemplate.host.login

import android.app.Activity
import com.yy.apptemplate.host.PluginHostService
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.first
import app.log.DualLogFacade
import app.webauth.FaceVerifyListener

class FaceVerifyCoroutine(
    private val verifyRequest: String,
    private val uid: String,
    private val listener: FaceVerifyListener?,
    private val activity: Activity,
) {

    suspend fun run() {
        val launcher = PluginHostService.faceVerifyFlow.first { it != null }!!

        val verifyInfo = FaceVerifyResultParser.parseFaceVerifyResult(verifyRequest)
        val result = verifyInfo?.let {
            launcher.launchPay(activity, it)
        }

        DualLogFacade.info(
            "LoginSdkServiceImpl",
            "on udb face verify: $uid, result: $result"
        )
        // Only a Success whose value has verifyCode 0 counts; an unparsed request leaves result
        // null, so false is reported.
        val success = result is ApiResult.Success &&
                result.value?.verifyCode == 0

        // 获取回调结果信息
        val verifyResultInfo = when (result) {
            is ApiResult.Success -> result.value?.verifyResultUrl
            else -> verifyInfo?.resultUrl
        }

        // On any non-success the URL falls back to the parsed request's, or to empty.
        listener?.onFaceVerifyEnd(success, uid, verifyRequest, verifyResultInfo.orEmpty())
    }
}

/*
 * Bridges the ShareSDK Wechat authorization callbacks to a suspended caller: each callback turns
 * its outcome into an ApiResult and resumes the continuation held by the holder. Completion with a
 * platform succeeds; a null platform, an error or a cancel fails, and a cancel also carries its
 * own code.
 */
package com.yy.apptemplate.host.login

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.resume
import app.log.DualLogFacade

class WechatTokenListener(
    private val holder: ContinuationHolder<ApiResult<Platform?>>
) : PlatformActionListener {
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        DualLogFacade.info("LoginSdkServiceImpl", "on wechat token complete: $platform, $i, $hashMap")

        val result = if (platform != null) {
            ApiResult.Success(platform)
        } else {
            ApiResult.Failure(errorMsg = "token无效")
        }

        // If the holder has no continuation, the safe call skips resuming and the result is
        // dropped.
        holder.continuation?.resume(result)
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        DualLogFacade.errorThrowableFormat(
            "LoginSdkServiceImpl",
            "on wechat token error: $platform, $i",
            throwable
        )

        holder.continuation?.resume(
            ApiResult.Failure(errorMsg = "登录失败")
        )
    }

    override fun onCancel(platform: Platform?, i: Int) {
        DualLogFacade.warn("LoginSdkServiceImpl", "on wechat token cancel: $platform, $i")

        holder.continuation?.resume(
            ApiResult.Failure(-20250516, "登录已取消")
        )
    }
}

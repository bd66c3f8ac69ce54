package com.yy.apptemplate.host.login

import account.BaiduLoginInfo
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.auth2.FaceVerifyResult
import com.baidu.sapi2.SapiAccount
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.callback.SapiCallback
import com.baidu.sapi2.dto.WebLoginDTO
import app.log.DualLogFacade
import faceverify.FaceVerifyInfo
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.resume
import kmp.athena.api.unitSuccess
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import sdk.FaceVerifyTicket

/**
 * The Baidu passport side of the login: the Baidu session and its token (which the YY login
 * takes as a third-party token), web sign-in and carrier one-key sign-in. One passport request is
 * pending at a time; a newer one cancels the older.
 */
class BaiduPassport {
    private var pending: ContinuationHolder<ApiResult<String>>? = null
    private var browseMode = false

    private val manager get() = SapiAccountManager.getInstance()

    private fun session(): SapiAccount? = manager.session

    /** Opens the web sign-in; the result is the new Baidu session's token. */
    suspend fun webLogin(dto: WebLoginDTO?): ApiResult<String> {
        val request = (dto ?: WebLoginDTO()).also {
            if (browseMode) it.isAcceptBrowseModeAgreement = true
        }
        return request { manager.webLogin(request, it) }
    }

    /** The token of the signed-in Baidu account. */
    suspend fun getToken(): ApiResult<String> {
        val token = fetchToken()
        return if (token.isNullOrEmpty()) noSession() else ApiResult.Success(token)
    }

    /** The token of the Baidu account [name], when it is the signed-in one. */
    suspend fun getToken(name: String): ApiResult<String> {
        val account = session()
        return if (account != null && (account.displayname == name || account.uid == name)) getToken() else noSession()
    }

    suspend fun fetchAccountInfo(): ApiResult<BaiduLoginInfo> {
        val account = session() ?: return noSession()
        return ApiResult.Success(BaiduLoginInfo(account.uid.orEmpty(), account.displayname, account.portrait))
    }

    /** Whether the web sign-in accepts the browse-mode agreement for the user. */
    fun setLoginType(flag: Boolean) {
        browseMode = flag
    }

    fun logout() {
        manager.logout()
    }

    fun getBaiduUid(): Long? = session()?.uid?.toLongOrNull()

    fun fetchToken(): String? = session()?.bduss

    fun getSessionId(): String? = session()?.bduss

    /** Reads this phone's carrier one-key token. */
    suspend fun getOneKeyToken(): ApiResult<OneKeyTokenInfo> {
        return when (val result = request { manager.getOneKeyLoginToken(it) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> try {
                val json = JSONObject(result.value)
                ApiResult.Success(
                    OneKeyTokenInfo(
                        json.optString("CUVersion"),
                        json.optString("appid"),
                        json.optString("oneKeySdkVersion"),
                        json.optString("operator"),
                        json.optString("token"),
                        json.optString("code"),
                        json.optString("errono"),
                    )
                )
            } catch (e: Exception) {
                ApiResult.Failure(errorMsg = "bad one-key token", throwable = e)
            }
        }
    }

    /** Signs the Baidu account in with the carrier one-key token. */
    suspend fun oneKeyLogin(activity: FragmentActivity, token: OneKeyTokenInfo): ApiResult<Unit> {
        DualLogFacade.info(TAG, "one-key login from $activity")
        return when (val result = request { manager.oneKeyLogin(token.token, it) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> unitSuccess
        }
    }

    /** A face verify needs the signed-in Baidu account. */
    suspend fun requestFaceVerify(info: FaceVerifyInfo): ApiResult<FaceVerifyTicket> {
        DualLogFacade.info(TAG, "request face verify: $info")
        return noSession()
    }

    suspend fun startFaceVerify(activity: Activity, info: FaceVerifyInfo): ApiResult<FaceVerifyResult> {
        DualLogFacade.info(TAG, "start face verify: $info")
        return noSession()
    }

    /** Logs whether a Baidu account is signed in before a sign-in page opens. */
    fun prefetch() {
        DualLogFacade.info(TAG, "prefetch, signed in: ${session() != null}")
    }

    /** Cancels the pending passport request. */
    fun dismiss() {
        pending?.continuation?.cancel()
        pending = null
    }

    fun release() {
        dismiss()
    }

    fun reset() {
        dismiss()
        browseMode = false
    }

    private fun noSession(): ApiResult.Failure =
        ApiResult.Failure(SapiAccountManager.ERROR_UNAVAILABLE, "no Baidu account signed in")

    private suspend fun request(start: (SapiCallback<String>) -> Unit): ApiResult<String> =
        suspendCancellableCoroutine { c ->
            val holder = ContinuationHolder(c)
            pending?.continuation?.cancel()
            pending = holder
            start(object : SapiCallback<String> {
                override fun onSuccess(result: String) {
                    holder.continuation?.resume(ApiResult.Success(result))
                }

                override fun onFailure(code: Int, message: String?) {
                    holder.continuation?.resume(ApiResult.Failure(code, message))
                }
            })
        }

    companion object {
        private const val TAG = "BaiduPassport"
    }
}

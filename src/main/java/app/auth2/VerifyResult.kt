package app.auth2

import auth.LoginStep
import kmp.athena.api.ApiResult

/** The outcome of a login that may ask for a further verification step. */
sealed class VerifyResult {
    /** The login ended: success or failure. */
    class CommonResult(val result: ApiResult<LoginData>) : VerifyResult() {
        override fun toString(): String = "CommonResult($result)"
    }

    /** The server wants one of these verifications before it logs in. */
    class NeedVerify(val strategies: List<CodeVerifyStrategy>) : VerifyResult() {
        override fun toString(): String = "NeedVerify($strategies)"
    }

    /** A web verification page has started. */
    class H5VerifyStart(val verifyType: Int, val requestJson: String?, val step: LoginStep) : VerifyResult() {
        override fun toString(): String = "H5VerifyStart(verifyType=$verifyType)"
    }

    /** A verification failed; the strategies offered again. */
    class VerifyFailed(val code: Int, val message: String?, val strategies: List<CodeVerifyStrategy>) : VerifyResult() {
        override fun toString(): String = "VerifyFailed(code=$code, message=$message, $strategies)"
    }
}

/*
 * Models the outcome of a share precheck: one shared pass object, or a failure that carries the
 * error info behind it.
 */
package app.share.interceptor

import app.auth2.ShareErrorInfo

sealed class ShareInterceptResult {
    object ShareInterceptorPass : ShareInterceptResult() {
        override fun toString(): String {
            return "ShareInterceptorPass"
        }
    }

    class ShareInterceptorFailure(val shareErrorInfo: ShareErrorInfo) : ShareInterceptResult() {
        override fun toString(): String {
            return "ShareInterceptorFailure(shareErrorInfo=$shareErrorInfo)"
        }
    }
}

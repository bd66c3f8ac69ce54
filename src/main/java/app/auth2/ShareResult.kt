/*
 * Represents a share outcome as success, cancel or an error wrapping ShareErrorInfo, each with a
 * readable toString.
 */
package app.auth2

//分享结果
sealed class ShareResult {
    /**
     * 分享成功
     */
    object ShareSuccess : ShareResult() {
        override fun toString(): String {
            return "ShareSuccess"
        }
    }

    /**
     * 错误信息
     * @param errorInfo ShareErrorInfo
     */
    class ShareError(val errorInfo: ShareErrorInfo) : ShareResult() {
        override fun toString(): String {
            // With errorCode 1 and message x this prints ShareError("errorInfo:"
            // ShareErrorInfo(errorCode=1, errorMsg=x, originCode=null, originThrowable=null)).
            return "ShareError(\"errorInfo:\" $errorInfo)"
        }
    }

    /**
     * 取消
     */
    object ShareCancel : ShareResult() {
        override fun toString(): String {
            return "ShareCancel"
        }
    }
}

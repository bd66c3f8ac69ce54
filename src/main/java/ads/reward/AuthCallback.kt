package ads.reward

/**
 * code is a nullable String here, not an Int as in ResultCallback.
 */
interface AuthCallback {
    /**
     * 认证完成回调接口
     * @param succ 认证是否成功，true表示成功，false表示失败
     * @param code 错误码
     * @param message 错误信息
     */
    fun onCompleted(succ: Boolean, code: String?, message: String?)
}

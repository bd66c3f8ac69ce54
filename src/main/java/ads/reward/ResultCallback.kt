package ads.reward

/**
 * Both callbacks carry the pay callback info, and it may be null on either path.
 */
interface ResultCallback<T> {
    /**
     * 操作成功
     * @param data 返回的数据
     * @param payBean 支付回调信息
     */
    fun onSuccess(
        data: T,
        payBean: PayCallbackBean?
    )

    /**
     * 操作失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param payBean 发生错误时的支付回调信息
     */
    fun onError(
        errorCode: Int,
        errorMsg: String?,
        payBean: PayCallbackBean?
    )
}

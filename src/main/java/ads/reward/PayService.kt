package ads.reward

import android.app.Activity

/**
 * 支付服务
 */
interface PayService {
    fun setWechatAppId(appId: String)
    fun startWallet(currentActivity: Activity)
    fun queryBalance(param: BalanceQueryParam, callback: ResultCallback<BalanceSummary>?)
    fun showPayDialog(payParams: PayAmountDialogParam)
    fun requestPay(
        act: Activity,
        payChannel: String,
        payMethod: String,
        productId: String,
        payload: String,
        callback: LoadCallback<PurchaseResult>?
    )
    fun release()
    fun destroy()
}

/*
 * Bundles what a pay-amount dialog needs: the host Activity, the amount, the currency code, the
 * title and an optional confirm/cancel callback.
 */
package ads.reward

import android.app.Activity

class PayAmountDialogParam(
    /**
     * 支付金额弹窗的Activity
     */
    val activity: Activity,
    /**
     * 支付金额
     */
    val amount: Int,
    /**
     * 货币类型
     */
    val currency: Int,
    /**
     * 支付金额弹窗的标题
     */
    val payAmountDialogTitle: String,
    /**
     * 支付金额弹窗确定按钮和取消按钮的回调
     */
    val callback: DialogCallback?
)

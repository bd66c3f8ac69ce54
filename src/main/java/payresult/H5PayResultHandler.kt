/*
 * Turns the closing of an H5 payment page into a result for one IPayCallback. It acts only when
 * the page's task id equals this handler's non-empty taskId. It then reports success with an empty
 * PurchaseInfo if a result page exists, and failure -1 otherwise.
 */
package payresult

import logging.LogRegistry as LogUtil
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo

/**
 * H5支付页面finish时，返回无单支付结果：有支付结果页则回调成功，否则为未完成支付。
 */
class H5PayResultHandler(
    val callback: IPayCallback<PurchaseInfo>,
    val taskId: String
) {

    /**
     * Return: true ，表示消费了事件
     * */
    fun notifyPageFinish(
        finishPageTaskId: String,
        hasPayResultPage: Boolean
    ): Boolean {
        // An empty taskId matches nothing, so such a handler ignores every page.
        return if (taskId.isNotEmpty() && taskId == finishPageTaskId) {
            if (hasPayResultPage) {
                callback.onSuccess(PurchaseInfo(), null)
            } else {
                callback.onFail(-1, "未完成支付", null)
            }
            true
        } else {
            LogUtil.log(TAG, "notifyH5PageFinish: ignore, not match taskId, $finishPageTaskId, $taskId")
            false
        }
    }


    companion object {
        const val TAG = "NoOrderH5PayResultCombineHandler"
    }
}

/*
 * Delivers web payment results to an IWebPayCallback by posting a Runnable through
 * ThreadUtils.post, so the callback runs wherever that utility runs it rather than inside the
 * caller. A result arrives either as ready-made JSON or as a bean that the task serializes with
 * webPayGson. A null callback makes the task do nothing. Exceptions from serialization or from the
 * callback are caught and logged inside the task.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import com.yy.mobile.framework.revenuesdk.baseapi.utils.ThreadUtils
import com.yy.mobile.framework.revenuesdk.payapi.IWebPayCallback
import logging.LogRegistry as LogUtil
object WebPayNotifier {

    fun notifyResultJson(tag: String, callback: IWebPayCallback?, beanJson: String) {
        LogUtil.info(tag, "webPayNotifyResult: $beanJson")
        ThreadUtils.post(
            WebPayJsonNotifyTask(
                callback = callback,
                json = beanJson,
                tag = tag
            )
        )
    }

    /**
     * The bean is logged now but serialized only when the task runs.
     */
    fun notifyResultBean(tag: String, callback: IWebPayCallback?, bean: WebPayResultJsonBean) {
        LogUtil.info(tag, "webPayNotifyResult: $bean")
        ThreadUtils.post(
            WebPayResultNotifyTask(
                callback = callback,
                bean = bean,
                tag = tag
            )
        )
    }

    private class WebPayResultNotifyTask(
        private val callback: IWebPayCallback?, private val bean: WebPayResultJsonBean,
        private val tag: String
    ) : Runnable {
        override fun run() {
            try {
                // The bean is serialized with webPayGson here. The JSON given to notifyResultJson
                // in these files is built with GsonUtil.
                callback?.onPayResult(webPayGson.toJson(bean))
            } catch (e: Exception) {
                LogUtil.error(tag, "webPayNotifyResult: exception, e=${e.message}")
            }
        }
    }

    private class WebPayJsonNotifyTask(
        private val callback: IWebPayCallback?, private val json: String,
        private val tag: String
    ) : Runnable {
        override fun run() {
            try {
                // The JSON string is passed through unchanged.
                callback?.onPayResult(json)
            } catch (e: Exception) {
                LogUtil.error(tag, "webPayNotifyResult: exception, e=${e.message}")
            }
        }
    }
}

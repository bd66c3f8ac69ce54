/*
 * Describes an analytics event as a request body over an optional base Payload: the builder sets
 * the base, event name and amount, and the overrides merge these into the base's params and body.
 */
package app.analytics

import android.text.TextUtils
import payload.EncodedBody
import payload.Payload
import java.net.URLEncoder
import java.util.LinkedHashMap

class EventRequest private constructor() : EncodedBody() {
    private var base: Payload? = null//原有的体
    private var eventName: String = ""
    private var amountValue: String = ""

    // 上报的参数
    private fun buildQuery(): String {
        // For name "a b" and amount "5" this gives "event=a+b&amount=5"; only the name is
        // URL-encoded, and the amount part is dropped when empty.
        val sb = StringBuilder("$KEY_EVENT=")
        sb.append(URLEncoder.encode(eventName, "UTF-8"))
        if (!TextUtils.isEmpty(amountValue)) sb.append("&$KEY_AMOUNT=").append(amountValue)
        return sb.toString()
    }

    override fun getParams(): Map<String, String> {
        val map = base?.params ?: LinkedHashMap()//读取当前的参数
        // Both keys are set even when the amount is empty.
        map[KEY_EVENT] = eventName
        map[KEY_AMOUNT] = amountValue
        return map
    }

    override fun getContentType(): String? {//取当前的内容的类型
        return base?.contentType
    }

    //获取请求体
    override fun getBody(): String {
        return StringBuilder()
            .append(base?.body)
            .append("&").append(buildQuery())//链接上自己的
            .toString()
    }

    //构建器模式
    class EventBuilder {
        /**
         * build returns this same instance, so setters called afterwards still change it.
         */
        private val target = EventRequest()

        fun setBase(base: Payload): EventBuilder {
            target.base = base
            return this
        }

        fun setAmountValue(amountValue: String): EventBuilder {
            target.amountValue = amountValue
            return this
        }

        fun setEventName(eventName: String): EventBuilder {
            target.eventName = eventName
            return this
        }

        fun build() = target
    }

    companion object {
        private const val KEY_EVENT = "event"
        private const val KEY_AMOUNT = "amount"
    }
}

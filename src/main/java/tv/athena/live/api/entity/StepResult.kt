/*
 * Holds the outcome of one live start or stop step: the business-side and original error codes and
 * messages, the channel type, and the start or end response returned on success. Every field
 * except channelType is nullable, so callers fill in only what applies. originBzCode copies
 * originCode's starting value of 0 once, when the object is built, and does not follow later
 * changes to originCode.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

@Keep
class StepResult {
    /**
     * 业务侧的错误码
     */
    var code: Int? = null
    /**
     * 通知的原始错误码
     */
    var originCode: Int? = 0
    /**
     * 业务侧网络请求得到的错误码
     */
    var originBzCode: Int? = originCode
    /**
     * 通知的原始错误提示
     */
    var originMsg: String? = null
    /**
     * 业务侧网络请求得到的错误提示
     */
    var originBzMsg: String? = null
    /**
     * 签约YY渠道的特殊参数，仅在开播步骤YY渠道适用
     */
    var yySpecialParam: Lpfm2ClientLivepublish.YyStartLiveSpecialParam? = null

    /**
     * 开播渠道类型
     */
    var channelType: Int = 0

    /**
     * 开播成功回包，仅在开播步骤成功时存在
     */
    var startLiveResponse: Lpfm2ClientLivepublish.StartLiveResp? = null
    /**
     * 关播成功回包，仅在下播步骤成功时存在
     */
    var stopLiveResponse: Lpfm2ClientLivepublish.EndLiveResp? = null

    /**
     * Prints every field for logging, and nested protobuf messages appear through their own
     * toString.
     */
    override fun toString(): String {
        return "StepResult(code=$code, originCode=$originCode, originBzCode=$originBzCode, originMsg=$originMsg, originBzMsg=$originBzMsg, yySpecialParam=$yySpecialParam, channelType=$channelType, startLiveResponse=$startLiveResponse, stopLiveResponse=$stopLiveResponse)"
    }
}

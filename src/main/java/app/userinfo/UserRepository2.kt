/*
 * Turns the result of a user-info modification into an ApiResult. The SparseEvent's flags2 code
 * picks a message, either from app string resources or from a local code-to-text table. Code 1
 * also reads a timestamp from the payload and renders the remaining wait time. Code 0 becomes
 * Success and every other code becomes Failure carrying that code. Any exception while building
 * the result is logged and yields null.
 */
package app.userinfo

import appcontext.AppContextHolder
import app.event.ProtocolEvents
import app.log.DualLogFacade
import com.yy.apptemplate.host.ResourceIds
import java.text.SimpleDateFormat
import java.util.Locale
import kmp.athena.api.ApiResult

private const val TAG = "UserRepository"

/**
 * Parses the receiver as "yyyy-MM-dd HH:mm:ss" local time and measures from now. A time already
 * reached, or text that fails to parse, falls back to "24小时".
 */
internal fun String.formatRemainingTime(): String {
    return runCatching {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val millis = format.parse(this)!!.time - System.currentTimeMillis()
        if (millis > 0) {
            // Up to one hour shows whole minutes, rounded down: 30 minutes left gives "30分钟".
            // Longer waits round hours down, then add one: 90 minutes is 5,400,000 ms, which gives
            // 1 + 1 = "2小时".
            if (millis <= 60 * 60 * 1000) {
                "${millis / (60 * 1000)}分钟"
            } else {
                "${(millis / (60 * 60 * 1000) + 1)}小时"
            }
        } else {
            "24小时"
        }
    }.onFailure {
        DualLogFacade.errorThrowableFormat(TAG, "getRemainingLimitTime error", it)
    }.getOrDefault("24小时")
}

/**
 * Server codes not handled by the when branches below. Several codes map to the same text.
 */
private val errorMessages = mapOf(
    200201 to "昵称不允许带有空格、换行等特殊字符",
    200206 to "系统升级，暂不支持修改",
    206201 to "昵称已被占用，请重新输入",
    206202 to "因涉及违规操作，当前无法修改昵称",
    206203 to "昵称不合规，请重新输入",
    206207 to "你的昵称已提交审核，请耐心等待",
    206208 to "昵称更新失败，请稍后再试",
    206211 to "今日修改次数已用完，请明天再试",
    206212 to "昵称已被占用，请重新输入",
    206213 to "旧昵称不存在，请刷新后重试",
    206214 to "昵称不合规，请重新输入",
    206110 to "网络不给力，请稍后再试",
    206118 to "网络不给力，请稍后再试",
    206215 to "昵称审核中，我们会尽快处理",
    206216 to "昵称修改命中违规词超过5次，请24小时后重试",
    206219 to "请前往 百家号APP/网页端 修改通行证昵称",
)

/**
 * Codes from -3 to 3 use resource strings, and other codes are looked up in errorMessages. Unknown
 * codes are logged and get the default error string.
 */
internal fun ProtocolEvents.SparseEvent.parseModifyResult(): ApiResult<Unit>? {
    return runCatching {
        val errorMsg = when (flags2) {
            -3 -> AppContextHolder.context.resources.getString(ResourceIds.Strings.networkError)
            -2 -> AppContextHolder.context.resources.getString(ResourceIds.Strings.systemUpgrade)
            -1 -> AppContextHolder.context.resources.getString(ResourceIds.Strings.unknownError)
            0 -> ""
            1 -> {
                // For code 1 the payload holds the date text, decoded with the platform default
                // charset.
                val date = String(payload)
                val time = date.formatRemainingTime()
                AppContextHolder.context.resources.getString(ResourceIds.Strings.limitTime, time)
            }

            2 -> AppContextHolder.context.resources.getString(ResourceIds.Strings.limitReached)
            3 -> AppContextHolder.context.resources.getString(ResourceIds.Strings.auditing)
            else -> errorMessages[flags2] ?: run {
                DualLogFacade.error(TAG, "unknown error, error code: ${flags2}")
                AppContextHolder.context.resources.getString(ResourceIds.Strings.defaultError)
            }
        }

        val data = if (flags2 == 0) {
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure(flags2, errorMsg)
        }
        data
    }.onFailure {
        DualLogFacade.errorThrowableFormat(TAG, "parse modification of user info failed", it)
    }.getOrNull()
}

package ads.reward

/**
 * 错误信息类，包含错误码和错误信息
 */
class ErrorInfo(
    /** 错误码 */
    val code: Int,
    /** 错误消息 */
    val msg: String?
)

package ads.reward

/**
 * 日志脱敏
 */
internal fun String?.redact(): String = this?.buildRedactedText() ?: "null"

// 日志脱敏
private fun String.buildRedactedText(): String = "<redacted:length=${this.length}>"

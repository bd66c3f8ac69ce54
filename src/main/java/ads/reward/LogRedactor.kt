/*
 * Redacts strings for logs: null becomes "null", and any other string shows only its length.
 */
package ads.reward

fun String?.redactForLog(): String = redact(this)

private fun redact(value: String?): String = when (value) {
    null -> "null"
    else -> "<redacted:length=${value.length}>"
}
